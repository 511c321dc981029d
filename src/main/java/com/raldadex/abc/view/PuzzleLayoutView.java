/*
 * Builds a drag-and-drop picture puzzle. initPuzzle frames a target area and a side tray, loads an
 * image with Glide, fits it to the target size, splits it into a 2x2 or 2x3 grid, and puts the
 * pieces into the tray in shuffled order at half size. On touch, the piece under the finger is
 * enlarged to cell size and follows the finger. On release, recovery snaps it into the cell under
 * the finger or sends it back to its tray slot, and answerMap, which holds each placed piece's
 * cell, goes to the listener.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.ImagePiece;
import com.raldadex.abc.utils.ImageSplitter;
import com.raldadex.abc.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @desc 拖动拼图view
 */
public class PuzzleLayoutView extends RelativeLayout {
    private static final String TAG = "PuzzleLayoutView";
    private int margin;

    /**
     * Grid shape; initPuzzle resets these to 2x2 for up to four pictures and 2x3 otherwise, so
     * mCount is 4 or 6.
     */
    private int mColumn = 2, mRow = 2, mCount = mRow * mColumn;
    // 被点击图片的下标
    private int containsItem = -1;
    /**
     * Pieces in tray-slot order; containsItem indexes this list, not the piece's own index.
     */
    private List<DragImageView> imageViewList;

    /**
     * Piece being dragged, set on ACTION_DOWN and reused by MOVE and UP.
     */
    private DragImageView dragImageView;
    /**
     * Shuffled permutation of 0..mCount-1; tray slot p shows split piece randomList.get(p).
     */
    private List<Integer> randomList;
    List<ImagePiece> split;
    /**
     * Tray pieces are half the cell size; pieceWidth and pieceHeight are both the target cell size
     * and the size of a piece while dragged.
     */
    private int halfPieceWidth;
    private int halfPieceHeight;
    private int pieceWidth;
    private int pieceHeight;
    /**
     * Target cell rectangles in this layout's coordinates, added row by row, so a cell's list
     * position is row * mColumn + column.
     */
    private List<Rect> rectList;
    private PuzzleStateListener puzzleStateListener;
    private int dimension;
    /**
     * Maps a piece index to the cell position it occupies; a piece missing from the map is not
     * placed.
     */
    private HashMap<Integer, Integer> answerMap;
    private PuzzleLayoutView puzzleLayoutView;

    public PuzzleLayoutView(Context context) {
        this(context, null);
    }

    public PuzzleLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = getMeasuredHeight();
        LogUtil.i(TAG, "measuredHeight" + measuredHeight);


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Pieces are added only when Glide delivers the bitmap, so until then imageViewList and
     * rectList are empty and touches hit nothing.
     */
    public void initPuzzle(int mPicCount, String picPath) {
        if (mPicCount <= 4) {
            mRow = 2;
            mColumn = 2;
        } else {
            mRow = 2;
            mColumn = 3;
        }
        mCount = mRow * mColumn;
        margin = (int) getResources().getDimension(R.dimen.qb_px_15);

        imageViewList = new ArrayList<>();
        rectList = new ArrayList<>();

        puzzleLayoutView = this;
        // The target area is width by height from the left edge, and the tray starts at x = bgX,
        // to its right.
        final int width = (int) getResources().getDimension(R.dimen.qb_px_1200);
        final int height = (int) getResources().getDimension(R.dimen.qb_px_800);

        int bgX = (int) getResources().getDimension(R.dimen.qb_px_1300);

        RelativeLayout lineLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(width, height);
        lineLayout.setLayoutParams(lineParam);
        lineLayout.setPadding(margin, margin, margin, margin);
        lineLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line_item_yellow_shape));

        addView(lineLayout);

        // 打乱图块的顺序
        randomList = new ArrayList<>();
        // Shuffling a list of slot numbers, rather than the pieces, lets tray slot p pick piece
        // randomList.get(p) once the bitmap arrives.
        for (int i = 0; i < mCount; i++) {
            randomList.add(i);
        }
        Collections.shuffle(randomList);
        answerMap = new HashMap<>();
        // Cells split the target area evenly, and integer division drops any remainder; for
        // example, a width of 1000 over 3 columns gives 333-pixel cells.
        pieceWidth = width / mColumn;
        pieceHeight = height / mRow;
        halfPieceWidth = pieceWidth / 2;
        halfPieceHeight = pieceHeight / 2;

        int puzzleBgWidth, puzzleBgHeight;
        // The backdrop is sized around the tray. For 2x2 it is one column of four half-size pieces
        // with a margin above each and one below. For 2x3 it is two columns of three pieces with
        // margins between.
        if (mCount <= 4) {
            puzzleBgWidth = halfPieceWidth + margin * 2;
            puzzleBgHeight = halfPieceHeight * 4 + margin * 5;
        } else {
            puzzleBgWidth = halfPieceHeight * 2 + margin * 3;
            puzzleBgHeight = halfPieceWidth * 3 + margin * 4;
        }

        ImageView puzzleBg = new ImageView(getContext());
        RelativeLayout.LayoutParams puzzleBgParam = new RelativeLayout.LayoutParams(puzzleBgWidth, puzzleBgHeight);
        puzzleBg.setLayoutParams(puzzleBgParam);
        // The backdrop starts one margin left of bgX, so the tray pieces placed at x = bgX get a
        // margin on their left.
        puzzleBg.setX(bgX - margin);
        puzzleBg.setY(0);
        puzzleBg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_assign_brown_shape));

        addView(puzzleBg);

        Glide.with(getContext())

                .load(picPath)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // 以高为基准，放大或者缩小，这样如果宽有剩余，放在两侧，如果宽长度不够则截取中间
                        int bitmapHeight = resource.getHeight();
                        int bitmapWidth = resource.getWidth();

                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数
                        // The scale fits the image to the target height and is rounded to two
                        // decimals. The US-locale format makes the decimal point a dot so
                        // parseDouble accepts it; for example, a 1600-pixel-tall image into a
                        // height of 800 gives 0.50.
                        String s = df.format(height / (double) bitmapHeight);//返回的是String类型

                        double scale = Double.parseDouble(s); //计算放大倍数

                        int scaleWidth = (int) (resource.getWidth() * scale);
                        int scaleHeight = (int) (resource.getHeight() * scale);
                        // Offsets centre the scaled image. If it is wider than the target the
                        // offset is negative and the sides are cut off; if it is narrower, bands
                        // are left on both sides.
                        int offsetW = (width - scaleWidth) / 2;
                        int offsetH = (height - scaleHeight) / 2;
                        // 添加白色底，避免透明底变成黑色
                        Bitmap newBitmap = Bitmap.createScaledBitmap(resource, scaleWidth, scaleHeight, true);
                        Bitmap finishBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(finishBitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(Color.WHITE);
                        canvas.drawBitmap(newBitmap, offsetW, offsetH, paint);
                        // With DST_ATOP, the white rectangle shows only where the image is
                        // transparent or absent, so the opaque image is kept over a white base.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                        canvas.drawRect(0, 0, width, height, paint);

                        split = ImageSplitter.split(finishBitmap, mRow, mColumn);
                        for (int i = 0; i < mRow; i++) {
                            for (int j = 0; j < mColumn; j++) {
                                // position is the tray slot in row-major order. The piece placed
                                // there is chosen through randomList, and the piece keeps its own
                                // index for answer checking.
                                int position = i * mColumn + j;
                                DragImageView dragImageView = new DragImageView(getContext());
                                int randomIndex = randomList.get(position);
                                ImagePiece imagePiece = split.get(randomIndex);
                                Bitmap bitmap = imagePiece.getBitmap();
                                int index = imagePiece.getIndex();
                                LogUtil.i(TAG, "index：" + index);
                                dragImageView.setImageBitmap(bitmap);
                                dragImageView.setIndex(index);
                                dragImageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(halfPieceWidth, halfPieceHeight);

                                int dragImageViewX;
                                int dragImageViewY;

                                // With 2x2, all four pieces go in one column, slot p at y =
                                // p*halfPieceHeight + (p+1)*margin; with halfPieceHeight 200 and
                                // margin 15, slot 2 is at y = 445. With 2x3, row i becomes tray
                                // column i and column j becomes tray row j.
                                if (mCount <= 4) {
                                    dragImageViewX = bgX;
                                    dragImageViewY = halfPieceHeight * position + margin * (position + 1);

                                } else {
                                    dragImageViewX = bgX + (halfPieceWidth + margin) * i;
                                    dragImageViewY = halfPieceHeight * j + margin * (j + 1);
                                }

                                dragImageView.setX(dragImageViewX);
                                dragImageView.setY(dragImageViewY);

                                dragImageView.setLayoutParams(layoutParams);
                                // 首次放置图片对象的原始位置信息
                                dragImageView.setOriginalLeft(dragImageViewX);
                                // These stored coordinates are where changeImageSize sends the
                                // piece back on a rejected drop.
                                dragImageView.setOriginalTop(dragImageViewY);
                                // 将图片添加至存储图片的list中
                                imageViewList.add(dragImageView);

                                puzzleLayoutView.addView(dragImageView);
                                // 初始化每一个图块的坐标范围，以便放置图片时进行校对，以一个矩形来表示这个位置
                                int left = pieceWidth * j;
                                int top = pieceHeight * i;
                                int right = pieceWidth + left;
                                int botton = pieceHeight + top;
                                // Cells tile the target area from this layout's origin. With
                                // 400x400 cells, the cell at row 1, column 2 is (800, 400, 1200,
                                // 800).
                                Rect rect = new Rect(left, top, right, botton);
                                rectList.add(rect);
                            }
                        }
                    }
                })
        ;


    }


    // 触摸事件处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x, y;
        // Returns true for every event, so this view keeps getting MOVE and UP after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                // 判断当前点击位置是否在图片内
                containsItem = isContainsItem(x, y);
                LogUtil.i(TAG, " down containsItem：" + containsItem);
                // A hit piece is enlarged to cell size and centred on the finger at once.
                if (containsItem != -1) {
                    dragImageView = imageViewList.get(containsItem);
                    changeImageSize(dragImageView, true);
                    dragImageView.setX(x - halfPieceWidth);
                    dragImageView.setY(y - halfPieceHeight);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps the dragged piece inside this layout. Left and top are clamped at 0. When
                // the finger comes within half a piece of the right or bottom edge, the full-size
                // piece is pinned flush to that edge.
                if (containsItem != -1) {
                    float left = event.getX() - halfPieceWidth;
                    float top = event.getY() - halfPieceHeight;
                    float right = puzzleLayoutView.getMeasuredWidth() - event.getX() - halfPieceWidth;
                    float bottom = puzzleLayoutView.getMeasuredHeight() - event.getY() - halfPieceHeight;

                    if (left < 0) {
                        left = 0;
                    }
                    if (top < 0) {
                        top = 0;
                    }
                    if (right < 0) {
                        left = puzzleLayoutView.getMeasuredWidth() - pieceWidth;
                    }
                    if (bottom < 0) {
                        top = puzzleLayoutView.getMeasuredHeight() - pieceHeight;
                    }

                    dragImageView.setX(left);
                    dragImageView.setY(top);
                    LogUtil.i(TAG, " move getX: " + event.getX() + " y:" + event.getY());
                }

                break;
            case MotionEvent.ACTION_UP:
                if (containsItem != -1) {
                    // recovery picks a cell from the finger position, not from the piece's corner.
                    recovery((int) event.getX(), (int) event.getY(), dragImageView);
                    LogUtil.i(TAG, " up getX: " + event.getX() + " y:" + event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 判断当前点击位置是否在图片内
     *
     * @param x DownX
     * @param y DownY
     * @return 如果点击位置没有图片，则返回-1， 否则返回点击位置图片在imageViewList中的下标
     */
    public int isContainsItem(int x, int y) {
        // Returns the first piece in list order whose current bounds strictly contain the point,
        // so a touch exactly on an edge misses. Bounds use the view's current size, so an enlarged
        // piece has a larger hit area.
        int containsItem = -1;
        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = imageViewList.get(i);
            int left = (int) imageView.getX();
            int top = (int) imageView.getY();
            int right = left + imageView.getWidth();
            int bottom = top + imageView.getHeight();
            if (x > left && x < right && y > top && y < bottom) {
                containsItem = i;
                break;
            }
        }
        return containsItem;
    }

    /**
     * 放大或缩小视图
     *
     * @param imageView 当前操作的视图
     * @param isEnlarge true表示放大，false表示恢复原大小
     */
    private void changeImageSize(DragImageView imageView, boolean isEnlarge) {
        // Swaps the layout size between cell size and half size and copies the current layout left
        // and top into the margins. Shrinking also moves the piece back to its stored tray
        // position through setX and setY.
        int top = imageView.getTop();
        int left = imageView.getLeft();
        if (isEnlarge) {
            // 放大
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
            relativeLayoutParams.leftMargin = left;
            relativeLayoutParams.topMargin = top;
            imageView.setLayoutParams(relativeLayoutParams);
        } else {
            // 恢复原大小
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(halfPieceWidth, halfPieceHeight);
            relativeLayoutParams.leftMargin = left;
            relativeLayoutParams.topMargin = top;
            imageView.setLayoutParams(relativeLayoutParams);
            imageView.setX(imageView.getOriginalLeft());
            imageView.setY(imageView.getOriginalTop());
        }
    }

    /**
     *  判断当前放置位置是否能容纳图片，并记录答案
     */
    public void recovery(int dragX, int dragY, DragImageView currentDragImageView) {
        // A drop outside every cell, or onto a cell held by another piece, sends the piece back to
        // the tray and removes it from answerMap. Otherwise the piece stays full size and snaps to
        // the cell's top-left corner.
        int position = -1;
        DragImageView imageView = currentDragImageView;
        int index = imageView.getIndex();

        // 判断当前放置位置能否容纳图片
        for (int i = 0; i < rectList.size(); ++i) {
            Rect rect = rectList.get(i);
            if (rect.contains(dragX, dragY)) {
                position = i;
                break;
            }
        }
        // Because the position comes from rect.contains, a release on a shared cell edge counts
        // for the cell added first.
        if (position == -1) {
            // 当前位置不能容纳图片，无需再判断已经放置的图片，直接恢复原来大小
            changeImageSize(imageView, false);
            answerMap.remove(index);
        } else {
            // 当前位置能容纳图片，需要判断该位置是否已放置图片，已放置则恢复原大小
            if (!answerMap.containsValue(position) || Integer.valueOf(position).equals(answerMap.get(index))) {
                // 当前位置未放置图片（或放的就是这一块）
                answerMap.put(index, position);
                // The put replaces this piece's earlier cell, so moving a placed piece to a free
                // cell frees the old one, and dropping it back on its own cell passes the equality
                // check.
                Rect rect = rectList.get(position);
                imageView.setX(rect.left);
                imageView.setY(rect.top);
            } else {
                // 当前位置已被占用
                changeImageSize(imageView, false);
                answerMap.remove(index);
            }
            LogUtil.i(TAG, "position：" + position + " index：" + index);
        }
        // The listener gets the live map itself after every drop, whether the drop was accepted or
        // not.
        puzzleStateListener.result(answerMap);
    }


    /**
     * Receives the piece-index-to-cell-position map after each drop.
     */
    public interface PuzzleStateListener {
        void result(HashMap<Integer, Integer> map);
    }

    public void setPuzzleStateListener(PuzzleStateListener puzzleStateListener) {
        this.puzzleStateListener = puzzleStateListener;
    }
}
