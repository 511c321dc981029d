/*
 * Shows a list of node messages in a dialog, and when one is tapped it opens the screen for that
 * message's node and closes. onCreate builds the adapter over a list the dialog owns, and
 * notifyData refills that same list in place, so the adapter never needs a new reference. A
 * message with sign 1 first goes through a permission dialog and then opens AssignmentActivity;
 * sign 2 opens LessonUpActivity directly.
 */
package com.raldadex.abc.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.activity.LessonUpActivity;
import com.raldadex.abc.adapter.NodeMessageAdapter;
import com.raldadex.abc.entity.NodeInfo;
import com.raldadex.abc.entity.NodeMessage;
import com.raldadex.abc.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class NodeMessageDialog extends BaseDialog {
    RecyclerView rv_node_message;
    private NodeMessageAdapter nodeMessageAdapter;

    /**
     * Backing list shared with the adapter; it is created once in onCreate and afterwards only
     * cleared and refilled.
     */
    private List<NodeMessage> mList;


    public NodeMessageDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_node_message_layout);

        rv_node_message = findViewById(R.id.rv_node_message);
        mList = new ArrayList<>();
        nodeMessageAdapter = new NodeMessageAdapter(getContext(), mList);
        rv_node_message.setAdapter(nodeMessageAdapter);

        nodeMessageAdapter.setItemOnclickListener(new NodeMessageAdapter.ItemOnclickListener() {
            @Override
            public void onClick(int position) {
                // position comes from the adapter, so it indexes the same mList the adapter was
                // given.
                NodeMessage nodeMessage = mList.get(position);
                int sign = nodeMessage.getSign();
                NodeInfo node = nodeMessage.getNode();
                String nodeId = node.getId();
                String nodeTitle = node.getTitle();
                // Any sign other than 1 or 2 opens nothing and only dismisses the dialog.
                if (sign == 1) {
                    // getContext() is the dialog's theme wrapper around the Activity it was built with.
                    PermissionUtil.showAllPermissionDialog((Activity) ((ContextWrapper) getContext()).getBaseContext(), new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onPermissionSuccess() {
                            Intent intent = new Intent(getContext(), AssignmentActivity.class);
                            intent.putExtra("nodeId", nodeId);
                            // AssignmentActivity gets the extra "from" = 1, while LessonUpActivity
                            // gets the node title instead.
                            intent.putExtra("position", "message");
                            intent.putExtra("from", 1);
                            getContext().startActivity(intent);
                        }
                    });
                } else if (sign == 2) {
                    Intent intent = new Intent(getContext(), LessonUpActivity.class);
                    intent.putExtra("nodeId", nodeId);
                    intent.putExtra("nodeTitle", nodeTitle);
                    intent.putExtra("position", "message");
                    getContext().startActivity(intent);
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces the shown messages only when the new list is non-empty and onCreate has already
     * run, since rv_node_message is set there. A null or empty list, or a call before the dialog
     * is created, leaves the current items unchanged and is not kept for later.
     */
    public void notifyData(List<NodeMessage> nodeMessageList) {
        if (nodeMessageList != null && nodeMessageList.size() > 0) {
            if (rv_node_message != null) {
                mList.clear();
                mList.addAll(nodeMessageList);
                nodeMessageAdapter.notifyDataSetChanged();
            }
        }

    }
}
