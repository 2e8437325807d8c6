/*
 * Shows a remote-control pane for one appliance and turns presses on it into key codes passed to
 * the inherited handleKey. Most buttons arrive through onClick, while directionPane is divided by
 * touch geometry: its centre and the OK button's radius are measured after the first layout,
 * ACTION_DOWN picks one of four arrows or four corner frames from the coordinates, and ACTION_UP
 * sends that view's code. checkStudyList fills the inherited list through handleRelearnItems, and
 * refreshStudyUI maps each entry's key_code back to its view and a state. Tapping flNum asks the
 * hosting SwitchCallBack to switch fragments.
 */
package com.selvalio.otopus.module.pane;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseFragment;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.utils.KeysCreator;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.util.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class StreamingFragment extends BaseFragment {
    /**
     * bean may be null: then no localId or devMac is stored and isLearning is set to true; when a
     * bean is given, the isLearning key is left unset.
     */
    public static StreamingFragment newInstance(UltraHomeAppliancesData bean,
                                                boolean connectState) {
        StreamingFragment appleTvFragment = new StreamingFragment();

        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putString("localId", bean.unique_id);
            bundle.putString("devMac", bean.ble_mac);
        } else {
            bundle.putBoolean("isLearning", true);
        }
        bundle.putBoolean("isConnected", connectState);
        appleTvFragment.setArguments(bundle);
        return appleTvFragment;
    }

    /**
     * Unlike newInstance, bean must be non-null because its fields are read without a check; both
     * isLearning and reLearn are set alongside the device identifiers.
     */
    public static StreamingFragment newRelearn(UltraHomeAppliancesData bean,
                                               boolean connectState) {
        StreamingFragment fragment = new StreamingFragment();

        Bundle bundle = new Bundle();
        bundle.putString("localId", bean.unique_id);
        bundle.putString("devMac", bean.ble_mac);
        bundle.putBoolean("isLearning", true);
        bundle.putBoolean("reLearn", true);
        bundle.putBoolean("isConnected", connectState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @InjectView(R.id.ivPower)
    ImageView ivPower;
    @InjectView(R.id.ivShare)
    ImageView ivShare;
    @InjectView(R.id.ivMenu)
    ImageView ivMenu;
    @InjectView(R.id.flMenu)
    FrameLayout flMenu;
    @InjectView(R.id.ivBack)
    ImageView ivBack;
    @InjectView(R.id.flBack)
    FrameLayout flBack;
    @InjectView(R.id.ivStar)
    ImageView ivStar;
    @InjectView(R.id.flStar)
    FrameLayout flStar;
    @InjectView(R.id.flNum)
    FrameLayout flNum;
    @InjectView(R.id.directionPane)
    View directionPane;
    @InjectView(R.id.tvOK)
    TextView tvOK;
    @InjectView(R.id.ivUp)
    ImageView ivUp;
    @InjectView(R.id.ivDown)
    ImageView ivDown;
    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.ivRewind)
    ImageView ivRewind;
    @InjectView(R.id.ivPlay)
    ImageView ivPlay;
    @InjectView(R.id.ivForward)
    ImageView ivForward;
    @InjectView(R.id.ivPrevious)
    ImageView ivPrevious;
    @InjectView(R.id.ivStop)
    ImageView ivStop;
    @InjectView(R.id.ivNext)
    ImageView ivNext;
    @InjectView(R.id.tvVolUp)
    TextView tvVolUp;
    @InjectView(R.id.ivMute)
    ImageView ivMute;
    @InjectView(R.id.tvVolDown)
    TextView tvVolDown;
    /**
     * Centre of directionPane and OK-button radius in pane pixels; all three stay 0 until the
     * first global layout fills them in.
     */
    private float centX;
    private float centY;
    private float smallRadium;

    /**
     * Only logs; the real handling of directionPane presses happens in touchListener on ACTION_UP.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KLog.d("click");
        }
    };
    /**
     * The view chosen on the latest ACTION_DOWN, or null when the touch fell in the OK circle or
     * outside every region; read again by the UP and CANCEL branches.
     */
    private View clickView;
    /**
     * The target is chosen on ACTION_DOWN and kept in clickView, so the key sent on ACTION_UP is
     * the one pressed, wherever the finger is lifted. ACTION_CANCEL only clears the pressed
     * state; other actions are ignored.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Arrows are tested before corners; a point exactly on a diagonal passes two arrow
            // tests and goes to whichever is checked first, so left wins over up and down, and
            // right wins over down.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    // Example: with a 200 by 100 pane, centX is 100 and centY 50; a touch at (50,
                    // 50) is below y = x/2 (25), above y = 100 - x/2 (75) and inside the diamond,
                    // so it selects ivLeft if the OK radius is under 50, while (20, 10) is above y
                    // = 50 - x/2 (40) and selects flMenu.
                    if (left(x, y)) {
                        clickView = ivLeft;
                    } else if (right(x, y)) {
                        clickView = ivRight;
                    } else if (up(x, y)) {
                        clickView = ivUp;
                    } else if (down(x, y)) {
                        clickView = ivDown;
                    } else if (isTopLeft(x, y)) {
                        KLog.d("isTopLeft");
                        clickView = flMenu;
                    } else if (isTopRight(x, y)) {
                        KLog.d("isTopRight");
                        clickView = flBack;
                    }else if (isBottomLeft(x, y)){
                        KLog.d("isBottomLeft");
                        clickView=flStar;
                    }else if (isBottomRight(x, y)){
                        KLog.d("isBottomRight");
                        clickView=flNum;
                    }else {
                        clickView=null;
                    }
                    handleDownEvent(clickView);
                    break;
                case MotionEvent.ACTION_UP:
                    handleUpEvent(clickView);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (clickView != null) clickView.setPressed(false);
                    break;
            }
            // Returning false lets directionPane's own touch handling run, and because the pane is
            // clickable that handling claims the gesture, which keeps ACTION_UP and ACTION_CANCEL
            // coming to this listener.
            return false;
        }
    };

    private void setTouchEvent() {
        directionPane.setClickable(true);//只有setClickable(true)了,setOnTouchListener和setOnClickListener才能返回TRUE
        directionPane.setOnTouchListener(touchListener);
        directionPane.setOnClickListener(onClickListener);
    }

    /**
     * Only shows the pressed state; no key is sent until ACTION_UP.
     */
    private void handleDownEvent(View view) {
        if (view != null) {
            view.setPressed(true);
        }
    }

    /**
     * Mirrors the corner and flNum cases of onClick, so a press resolved from coordinates acts
     * like a tap on that view; for the corner frames the inner image view, not the frame, goes to
     * handleKey, and any other id just has its pressed state cleared.
     */
    private void handleUpEvent(View view) {
        if (view != null) {
            view.setPressed(false);
            switch (view.getId()) {
                case R.id.ivUp://13
                    handleKey(13, view);
                    break;
                case R.id.ivDown://14
                    handleKey(14, view);
                    break;
                case R.id.ivLeft://15
                    handleKey(15, view);
                    break;
                case R.id.ivRight://16
                    handleKey(16, view);
                    break;
                // flNum sends no key; it asks the host to switch fragments and does nothing if no
                // callback was attached.
                case R.id.flNum:
                    if (mCallBack != null) {
                        mCallBack.switchFragment();
                    }
                    break;
                case R.id.flMenu:
                    handleKey(10, ivMenu);
                    break;
                case R.id.flBack:
                    handleKey(11, ivBack);
                    break;
                case R.id.flStar:
                    handleKey(39, ivStar);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Order matters: inject must run before setTouchEvent and checkStudyList, which read
        // directionPane and ivShare, and view sizes are still 0 at this point, hence the layout
        // listener below.
        View view = inflater.inflate(R.layout.pane_streaming, container, false);
        AutoUtils.auto(view);
        ButterKnife.inject(this, view);
        setTouchEvent();

        checkStudyList();

        directionPane.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so centre and radius are measured once; later size
                // changes of the pane do not update them.
                directionPane.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                centX = directionPane.getWidth() / 2;
                centY = directionPane.getHeight() / 2;
                // Example: a tvOK of 120 by 100 pixels gives min(60, 50), a radius of 50.
                smallRadium = Math.min(tvOK.getWidth() / 2, tvOK.getHeight() / 2);
                KLog.d("smallRadium " + smallRadium);
            }
        });
        return view;
    }

    @Override
    public void handleOtherArguments(Bundle arguments) {

    }

    /**
     * Which branch runs depends on the inherited isLearning and loadLearnings flags; in every case
     * the views are repainted from list once it is ready.
     */
    private void checkStudyList() {
        if (list == null) {
            list = new ArrayList<>();
        }

        // Learning and not yet loaded: results are appended without clearing and loadLearnings is
        // set, so later calls only repaint from the cached list.
        if (!loadLearnings && isLearning) {
            //获取所有可见的key
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(2))
                    .subscribe(new Action1<List<ComposeLearnData>>() {
                        @Override
                        public void call(List<ComposeLearnData> composeKeyDatas) {
                            if (composeKeyDatas != null)
                                list.addAll(composeKeyDatas);
                            loadLearnings = true;
                            refreshKey();
                        }
                    }));
        } else if (!loadLearnings) {
            //获取所有可见的key
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(2))
                    .subscribe(new Action1<List<ComposeLearnData>>() {
                        @Override
                        public void call(List<ComposeLearnData> composeKeyDatas) {
                            // Outside learning mode loadLearnings is not set here, so every call,
                            // including each refreshConnectedUI, fetches again; the list is
                            // replaced only when the result is non-null.
                            if (composeKeyDatas != null) {
                                list.clear();
                                list.addAll(composeKeyDatas);
                            }
                            refreshKey();
                        }
                    }));
        } else {
            // Already loaded: repaint from the cached list without fetching.
            refreshKey();
        }

        if (isLearning) {
            ivShare.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list leaves every view untouched; entries are applied in list order, so with
     * duplicate key_code values the last entry decides that view's state.
     */
    private void refreshKey() {
        for (int i = 0; i < list.size(); i++) {
            ComposeLearnData item = list.get(i);
            refreshStudyUI(item);
        }
    }

    @Override
    public void refreshStudyUI(ComposeLearnData item) {
        // key_code values are the same codes that onClick and handleUpEvent pass to handleKey, so
        // each button's view is found from its code; codes without a case here are ignored.
        int state = checkState(item.data.key_data);
        switch (item.data.key_code) {
            case 1:
                hintView(ivPower, state);
                break;
            case 2:
                hintView(tvVolDown, state);
                break;
            case 3:
                hintView(tvVolUp, state);
                break;
            case 8:
                hintView(ivPlay, state);
                break;
            case 9:
                hintView(ivStop, state);
                break;
            case 10:
                hintView(ivMenu, state);
                break;
            case 11:
                hintView(ivBack, state);
                break;
            case 12:
                hintView(ivMute, state);
                break;
            case 34:
                hintView(ivPrevious, state);
                break;
            case 35:
                hintView(ivNext, state);
                break;
            case 36:
                hintView(ivRewind, state);
                break;
            case 37:
                hintView(ivForward, state);
                break;
            case 13:
                hintView(ivUp, state);
                break;
            case 14:
                hintView(ivDown, state);
                break;
            case 15:
                hintView(ivLeft, state);
                break;
            case 16:
                hintView(ivRight, state);
                break;
            case 17:
                hintView(tvOK, state);
                break;
            case 39:
                hintView(ivStar, state);
                break;
        }
    }

    @Override
    public void refreshConnectedUI() {
        checkStudyList();
    }


    /**
     * Set in onAttach; both flNum paths check it for null before use.
     */
    private BaseFragment.SwitchCallBack mCallBack;

    @Override
    public void onAttach(Context context) {
        // The host must implement SwitchCallBack; any other context makes this cast throw
        // ClassCastException during attach.
        mCallBack = (BaseFragment.SwitchCallBack) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field through the generated reset, so fields must not be used
        // between here and the next onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * These are the sixteen ids that get listeners in the view injector; the arrow images are
     * absent because their presses come from touchListener.
     */
    @OnClick({R.id.ivPower, R.id.ivShare, R.id.tvOK, R.id.tvVolUp, R.id.ivMute, R.id.tvVolDown,
            R.id.ivRewind, R.id.ivPlay, R.id.ivForward, R.id.ivPrevious, R.id.ivStop, R.id.ivNext,
            R.id.flNum, R.id.flMenu, R.id.flBack, R.id.flStar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOK://17
                handleKey(17, view);
                break;
            case R.id.ivPlay://8
                handleKey(8, view);
                break;
            case R.id.ivPower://1
                handleKey(1, view);
                break;
            case R.id.ivMute://12
                handleKey(12, view);
                break;
            case R.id.tvVolDown://2
                handleKey(2, view);
                break;
            case R.id.tvVolUp://3
                handleKey(3, view);
                break;
            case R.id.ivRewind://36
                handleKey(36, view);
                break;
            case R.id.ivForward://37
                handleKey(37, view);
                break;
            case R.id.ivPrevious://34
                handleKey(34, view);
                break;
            case R.id.ivNext://35
                handleKey(35, view);
                break;
            case R.id.ivStop://9
                handleKey(9, view);
                break;
            case R.id.flNum:
                if (mCallBack != null) {
                    mCallBack.switchFragment();
                }
                break;
            case R.id.flMenu:
                handleKey(10, ivMenu);
                break;
            case R.id.flBack:
                handleKey(11, ivBack);
                break;
            case R.id.flStar:
                handleKey(39, ivStar);
                break;
        }
    }

    // 方向盘按两条对角线分区，判断触点落在哪个按键区域

    /**
     * 判断触点是否落在 OK 键圆内（smallRadium 为 OK 键半径）
     */
    private boolean isInOkCycle(float x, float y) {
        // Compares squared distances to avoid a square root; with centre (100, 50) and radius 30,
        // point (120, 60) gives 400 + 100 = 500, which is at most 900, so it is inside.
        float vx = x - centX;
        float vy = y - centY;
        return Math.abs(vx * vx + vy * vy) <= smallRadium * smallRadium;
    }

    /**
     * y=centY *x / centX
     */
    private boolean up(float x, float y) {
        // centY * x / centX is the diagonal from (0, 0) to (2 centX, 2 centY), and -centY * x /
        // centX + 2 * centY is the other diagonal; shifting them by centY gives the four edges of
        // a diamond through the midpoints of the pane's sides. up is the part of that diamond
        // above both diagonals.
        return y <= centY * x / centX && y >= centY * x / centX - centY &&
                y >= -centY * x / centX + centY && y <= -centY * x / centX + 2 * centY &&
                !isInOkCycle(x, y);
    }

    private boolean left(float x, float y) {
        // Below the first diagonal and above the second, within the diamond: its left quarter.
        return y >= centY * x / centX && y <= centY * x / centX + centY &&
                y >= -centY * x / centX + centY && y <= -centY * x / centX + 2 * centY &&
                !isInOkCycle(x, y);
    }

    private boolean down(float x, float y) {
        // Below both diagonals, within the diamond: its bottom quarter.
        return y >= centY * x / centX && y <= centY * x / centX + centY &&
                y <= -centY * x / centX + 3 * centY && y >= -centY * x / centX + 2 * centY &&
                !isInOkCycle(x, y);
    }

    private boolean right(float x, float y) {
        // Above the first diagonal and below the second, within the diamond: its right quarter.
        return y <= centY * x / centX && y >= centY * x / centX - centY &&
                y <= -centY * x / centX + 3 * centY && y >= -centY * x / centX + 2 * centY &&
                !isInOkCycle(x, y);
    }


    private boolean isTopLeft(float x, float y) {
        // The corner tests use strict inequalities against the diamond edges, so a point exactly
        // on an edge belongs to an arrow region; this one needs the point above the top-left edge
        // and in the pane's top-left quarter.
        return y<-centY*x / centX +centY && x<centX && y<centY;
    }

    private boolean isTopRight(float x, float y) {
        // Above the top-right edge y = centY * x / centX - centY and in the top-right quarter.
        return y<centY*x/centX-centY && x>centX && y<centY ;
    }

    private boolean isBottomLeft(float x, float y) {
        // Below the bottom-left edge y = centY * x / centX + centY and in the bottom-left quarter.
        return y>centY*x/centX+centY && x<centX && y>centY;
    }

    private boolean isBottomRight(float x, float y) {
        // Below the bottom-right edge y = -centY * x / centX + 3 * centY and in the bottom-right
        // quarter.
        return y>-centY*x/centX+3*centY && x>centX && y>centY;
    }



    /**
     * 判断图片是否有效点击区域（因为是张带透明度的图片）
     */
    private boolean isTransparent(View view,float x,float y) {
        Drawable bg = view.getBackground();
        // The background must be a BitmapDrawable, or this cast throws ClassCastException.
        BitmapDrawable bd= (BitmapDrawable) bg;
        Bitmap b=bd.getBitmap();

        float radio= view.getWidth()/b.getHeight();
        int calX = (int) (x * 1.0f/radio);//采样
        int calY = (int) (y * 1.0f/radio);

        //防止越界
        calX=Math.min(calX,b.getWidth()-1);
        calY=Math.min(calY,b.getHeight()-1);

        System.out.println(calX+" - "+calY);
        int pixel =b.getPixel(calX, calY);//获得Bitmap 图片中该点的颜色值
        // getPixel returns packed ARGB, so 0 means every channel is 0; only fully transparent
        // black counts here, and a transparent pixel with any colour bits set does not.
        if(pixel==0){//透明区域
            return true;
        }
        return false;
    }
}
