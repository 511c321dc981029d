/*
 * Lets the user choose the server base address before login. initData shows two built-in hosts in
 * a list, then starts a cache read under SERVER_HOST. When that read returns a non-empty list, the
 * list replaces them and its first entry fills the text field. Tapping a row copies its host into
 * the field. The change button stores the field's text in AppConstant.BASE_URL, adds it to the
 * list if it is new, saves the whole list under the same key, opens LoginActivity and closes this
 * screen.
 */
package com.raldadex.abc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.AppConstant;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.cache.ReadCacheAsyncTask;
import com.raldadex.abc.cache.SaveCacheAsyncTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestServerActivity extends BaseActivity{

    EditText et_server_host;
    RecyclerView rv_test_host;
    /**
     * The same instance is given to HostAdapter, so clearing or adding here changes the rows once
     * the adapter is notified.
     */
    private List<String> hotList;

    private static final String SERVER_HOST = "server_host";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_server;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        hotList = new ArrayList<>();
        hotList.add("http://api.example");
        hotList.add("http://192.168.1.81:7089");
        HostAdapter hostAdapter = new HostAdapter(hotList);
        rv_test_host.setAdapter(hostAdapter);
        ReadCacheAsyncTask readCacheAsyncTask = new ReadCacheAsyncTask();
        readCacheAsyncTask.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<List<String>>() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(List<String> strings) {
                // A null or empty cache result keeps the two built-in hosts and leaves the field
                // untouched. For example, a cached list [a, b] replaces both defaults and puts a
                // in the field.
                if (strings != null && strings.size() > 0) {
                    hotList.clear();
                    hotList.addAll(strings);
                    et_server_host.setText(hotList.get(0));
                    hostAdapter.notifyDataSetChanged();
                }
            }
        });
        readCacheAsyncTask.execute(SERVER_HOST);
    }

    public void OnclickEvent(View view) {
       if (view.getId() == R.id.btn_change_host) {
            String host = et_server_host.getText().toString();
            AppConstant.BASE_URL = host;
            // A host already in the list is not added again, so confirming a row picked from the
            // list saves the list unchanged.
            if (!hotList.contains(host)) {
                hotList.add(host);
            }
            // hotList is always an ArrayList, so the cast holds. Saving the whole list lets the
            // next cache read restore the new host with the rest.
            new SaveCacheAsyncTask((Serializable) hotList, SERVER_HOST).execute();
            startActivity(new Intent(TestServerActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private class HostAdapter extends RecyclerView.Adapter<HostAdapter.ViewHolder> {

        private List<String> mList;

        public HostAdapter(List<String> mList) {
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_drag, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tv_host.setText(mList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound and puts that host in the
                    // field, where it can be edited or confirmed.
                    et_server_host.setText(mList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_host;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_host = itemView.findViewById(R.id.tv);
            }
        }
    }
}
