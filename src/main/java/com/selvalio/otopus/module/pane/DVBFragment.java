/*
 * Drives a DVB remote panel: each button sends a numbered key code through the inherited
 * handleKey, and learned keys are reflected on their views via hintView. onCreateView inflates and
 * binds the layout, wires touch handling on the direction pad and loads the learned-key list; a
 * one-shot layout listener then records the pad centre and OK circle radius. Plain buttons go
 * through onClick, while a pad touch picks an arrow or corner on press and fires it on release in
 * handleUpEvent. Key codes must agree across onClick, handleUpEvent and refreshStudyUI, and the
 * number corner switches fragments through the host's SwitchCallBack.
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

 /**
 * dvb 遥控面板
 */
 public class DVBFragment extends BaseFragment {

    /**
     * Set by DVBFragment$$ViewInjector.inject and nulled by its reset in onDestroyView, so these
     * are valid only between the two calls.
     */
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
    @InjectView(R.id.tvExit)
    TextView tvExit;
    @InjectView(R.id.flExit)
    FrameLayout flExit;
    @InjectView(R.id.tvEPG)
    TextView tvEPG;
    @InjectView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @InjectView(R.id.tvFav)
    TextView tvFav;
    @InjectView(R.id.tvAudio)
    TextView tvAudio;

    /**
     * Centre of directionPane in its own coordinates, taken from integer halves of its size on the
     * first layout (a 401-pixel width gives 200); zero until then, so the region tests need layout
     * to have run.
     */
    private float centX, centY;
    /**
     * Radius of the OK circle, half of tvOK's smaller side: a 120x100 tvOK gives min(60, 50) = 50.
     */
    private float smallRadium;

    /**
     * Button chosen on ACTION_DOWN and read again on ACTION_UP or ACTION_CANCEL; null when the
     * press hit no region.
     */
    private View clickView;

    /**
     * Host cast in onAttach; used only to switch fragments from the number button.
     */
    private BaseFragment.SwitchCallBack mCallBack;

    @Override
    public void handleOtherArguments(Bundle arguments) {

    }

    /**
     * With no device the arguments carry only the learning flag and connection state; with one
     * they carry its unique_id and ble_mac and leave the learning flag unset.
     */
    public static DVBFragment newInstance(UltraHomeAppliancesData bean, boolean connectState) {
        DVBFragment appleTvFragment = new DVBFragment();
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
     * Like newInstance but also sets reLearn; bean must not be null, since its fields are read
     * unconditionally.
     */
    public static DVBFragment newRelearn(UltraHomeAppliancesData bean, boolean connectState) {
        DVBFragment fragment = new DVBFragment();
        Bundle bundle = new Bundle();
        bundle.putString("localId", bean.unique_id);
        bundle.putString("devMac", bean.ble_mac);
        bundle.putBoolean("isLearning", true);
        bundle.putBoolean("reLearn", true);
        bundle.putBoolean("isConnected", connectState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pane_dvb, container, false);
        // AutoUtils scales the layout before ButterKnife binds it, and binding must come before
        // setTouchEvent and checkStudyList, which use the bound fields.
        AutoUtils.auto(view);
        ButterKnife.inject(this, view);
        setTouchEvent();
        checkStudyList();
        // View sizes are zero until the first layout, so the pad centre and OK radius are read in
        // a global layout callback.
        directionPane.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself keeps the geometry from being recomputed on every later layout
                // pass.
                directionPane.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                centX = directionPane.getWidth() / 2;
                centY = directionPane.getHeight() / 2;
                smallRadium = Math.min(tvOK.getWidth() / 2, tvOK.getHeight() / 2);
                KLog.d("smallRadium " + smallRadium);
            }
        });
        return view;
    }

    private void setTouchEvent() {
        // Clickable makes the pad's own onTouchEvent consume ACTION_DOWN, since touchListener
        // returns false; without it the pad would not receive the ACTION_UP that fires the key.
        directionPane.setClickable(true);
        directionPane.setOnTouchListener(touchListener);
        directionPane.setOnClickListener(onClickListener);
    }

    /**
     * Only logs; pad keys are fired by touchListener, not by this click.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KLog.d("click");
        }
    };

    // 按下时根据触点位置确定方向键或角落按键，抬起时触发对应按键
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The target is chosen once on ACTION_DOWN and reused on ACTION_UP, so the key follows
            // where the finger went down, not where it lifted. ACTION_CANCEL only clears the
            // pressed state; all other actions are ignored.
            switch (event.getAction()) {
                // Arrows are tested before corners, and a point on a shared diagonal goes to the
                // first match in the order left, right, up, down. On a 400x300 pad (centre
                // 200,150) a touch at (200,40) fails left and right and passes up, giving ivUp;
                // (20,20) fails every arrow and lands in the top-left corner, giving flMenu.
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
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
                    } else if (isBottomLeft(x, y)) {
                        KLog.d("isBottomLeft");
                        clickView = flExit;
                    } else if (isBottomRight(x, y)) {
                        KLog.d("isBottomRight");
                        clickView = flNum;
                    } else {
                        // No region matched, for instance inside the OK circle, so neither press
                        // nor release does anything.
                        clickView = null;
                    }
                    handleDownEvent(clickView);
                    break;
                case MotionEvent.ACTION_UP:
                    handleUpEvent(clickView);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (clickView != null) clickView.setPressed(false);
                    break;
                default:
                    break;
            }
            // Returning false lets the pad's own onTouchEvent run too, so its logging click
            // listener also fires.
            return false;
        }
    };

    private void handleDownEvent(View view) {
        if (view != null) view.setPressed(true);

    }

    /**
     * Clears the pressed state and sends the key for the button picked on press. Corner frames
     * pass their inner icon or label, as onClick does, so the same key code arrives with the same
     * view either way.
     */
    private void handleUpEvent(View view) {
         if(view==null)return;
        view.setPressed(false);
         switch (view.getId()){
             case R.id.ivLeft:
                 handleKey(15,view);
                 break;
             case R.id.ivRight:
                 handleKey(16,view);
                 break;
             case R.id.flMenu:
                 handleKey(10,ivMenu);
                 break;
             case R.id.flBack:
                 handleKey(11,ivBack);
                 break;
             case R.id.flExit:
                 handleKey(59,tvExit);
                 break;
             case R.id.flNum:
                 if (mCallBack != null) mCallBack.switchFragment();
                 break;
             case R.id.ivUp:
                 handleKey(13,view);
                 break;
             case R.id.ivDown:
                 handleKey(14,view);
                 break;
         }
    }

     @Override
     public void refreshConnectedUI() {
        // 检查学习列表是否重新加载
        checkStudyList();
    }

    /**
     * Loads the learned keys for pane 4 and repaints them. While learning the result is appended
     * and loadLearnings set, so later calls only repaint; otherwise the list is replaced and
     * loadLearnings stays false, so each call, including from refreshConnectedUI, reloads.
     */
    private void checkStudyList() {
        // Created here so the appends and refreshKey never see a null list.
        if (list == null) list = new ArrayList<>();

        if (!loadLearnings && isLearning) { // 正在学习且尚未加载学习记录，追加读取到的记录
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(4))
                    .subscribe(composeKeyDatas -> {
                        if (composeKeyDatas != null) list.addAll(composeKeyDatas);
                        loadLearnings = true;
                        refreshKey();
                    }));
        } else if(!loadLearnings){ // 非学习状态且尚未加载学习记录，用读取到的记录替换列表
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(4))
                    .subscribe(composeKeyDatas -> {
                        if (composeKeyDatas != null) {
                            list.clear();
                            list.addAll(composeKeyDatas);
                        }
                        refreshKey();
                    }));
        }else{  // 已加载过学习记录
            refreshKey();
        }
        // Hidden in learning mode whichever branch ran above.
        if (isLearning) ivShare.setVisibility(View.GONE);
    }

    private void refreshKey() {
        for (int i = 0; i < list.size(); i++) {
            ComposeLearnData item = list.get(i);
            refreshStudyUI(item);
        }
    }

    @Override
    public void refreshStudyUI(ComposeLearnData item) {
        // checkState rates the entry's key data and hintView applies that state to the view bound
        // to the key code; codes with no case are ignored.
        int state = checkState(item.data.key_data);
        switch (item.data.key_code){
            case 1:
                hintView(ivPower,state);
                break;
            case 4:
                hintView(tvFav,state);
                break;
            case 8:
                hintView(ivPlay,state);
                break;
            case 10:
                hintView(ivMenu,state);
                break;
            case 11:
                hintView(ivBack,state);
                break;
            case 13:
                hintView(ivUp,state);
                break;
            case 14:
                hintView(ivDown,state);
                break;
            case 15:
                hintView(ivLeft,state);
                break;
            case 16:
                hintView(ivRight,state);
                break;
            case 17:
                hintView(tvOK,state);
                break;
            case 32:
                hintView(tvSubtitle,state);
                break;
            case 33:
                hintView(tvAudio,state);
                break;
            case 36:
                hintView(ivRewind,state);
                break;
            case 37:
                hintView(ivForward,state);
                break;
            case 58:
                hintView(tvEPG,state);
                break;
            case 59:
                hintView(tvExit,state);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Cast before super; a host that does not implement SwitchCallBack throws
        // ClassCastException here.
        mCallBack = (SwitchCallBack) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; any callback touching them afterwards sees null.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.ivPower, R.id.ivShare, R.id.flMenu, R.id.flBack, R.id.flExit, R.id.flNum, R.id.tvOK,
            R.id.ivRewind, R.id.ivPlay, R.id.ivForward, R.id.tvEPG, R.id.tvSubtitle,R.id.tvFav,R.id.tvAudio})
    public void onClick(View view) {
        // Menu, back and exit are clicked on their frames but pass the inner icon or label to
        // handleKey; ids with no case do nothing.
        switch (view.getId()) {
            case R.id.ivPower:
                handleKey(1,view);
                break;
            case R.id.flMenu:
                handleKey(10,ivMenu);
                break;
            case R.id.flBack:
                handleKey(11,ivBack);
                break;
            case R.id.flExit:
                handleKey(59,tvExit);
                break;
            case R.id.flNum:
                if(mCallBack!=null) mCallBack.switchFragment();
                break;
            case R.id.tvOK:
                handleKey(17,view);
                break;
            case R.id.ivRewind:
                handleKey(36,view);
                break;
            case R.id.ivPlay:
                handleKey(8,view);
                break;
            case R.id.ivForward:
                handleKey(37,view);
                break;
            case R.id.tvEPG:
                handleKey(58,tvEPG);
                break;
            case R.id.tvSubtitle:
                handleKey(32,tvSubtitle);
                break;
            case R.id.tvFav:
                handleKey(4,tvFav);
                break;
            case R.id.tvAudio:
                handleKey(33,tvAudio);
                break;
        }
    }

    /**
     * Compares squared distance with the squared radius, so no square root is needed: centre
     * (200,150), radius 50 and point (230,190) give 900 + 1600 = 2500, which counts as inside.
     */
    private boolean isInOkCycle(float x, float y) {
        float xOff = x - centX;
        float yOff = y - centY;
        return Math.abs(xOff * xOff + yOff * yOff) <= smallRadium * smallRadium;
    }

    // y = centY*x/centX
    // 下边界 y = -centY*x/centX + 2*centY
    private boolean up(float x, float y) {
        // With k = centY/centX, y = kx and y = -kx + 2*centY are the pad's diagonals, and y = kx -
        // centY, y = kx + centY, y = -kx + centY and y = -kx + 3*centY bound the diamond through
        // the midpoints of its sides. up is the diamond's top quarter: above both diagonals and
        // inside the two upper edges, minus the OK circle.
        return y <= centY * x / centX && y >= centY * x / centX - centY
                && y >= -centY * x / centX + centY
                && y <= -centY * x / centX + 2 * centY
                && !isInOkCycle(x, y);
    }

    private boolean left(float x, float y) {
        // Below the main diagonal, above the anti-diagonal, inside the two left edges.
        return y >= centY * x / centX && y <= centY * x / centX + centY
                && y >= -centY * x / centX + centY
                && y <= -centY * x / centX + 2 * centY
                && !isInOkCycle(x, y);
    }

    private boolean down(float x, float y) {
        // Below both diagonals and inside the two lower edges.
        return y >= centY * x / centX && y <= centY * x / centX + centY
                && y <= -centY * x / centX + 3 * centY
                && y >= -centY * x / centX + 2 * centY
                && !isInOkCycle(x, y);
    }

    private boolean right(float x, float y) {
        // Above the main diagonal, below the anti-diagonal, inside the two right edges.
        return y <= centY * x / centX && y >= centY * x / centX - centY
                && y <= -centY * x / centX + 3 * centY
                && y >= -centY * x / centX + 2 * centY
                && !isInOkCycle(x, y);
    }

    private boolean isTopLeft(float x, float y) {
        // Corner triangle outside the top-left edge; the strict comparison leaves edge points to
        // the arrow tests. On a 400x300 pad, (20,20) lies below 135 on that edge and qualifies.
        return y < -centY * x / centX + centY && x < centX && y < centY;
    }

    private boolean isTopRight(float x, float y) {
        // Outside the top-right edge y = kx - centY, right of and above the centre.
        return y < centY * x / centX - centY && x > centX && y < centY;
    }

    private boolean isBottomLeft(float x, float y) {
        return y > centY * x / centX + centY && x < centX && y > centY;
    }

    private boolean isBottomRight(float x, float y) {
        return y > -centY * x / centX + 3 * centY && x > centX && y > centY;
    }

    /**
     * Maps a view point onto the background bitmap by dividing by the view-width-to-bitmap-height
     * ratio, clamps to the last row and column, and reports true when that pixel's ARGB value is
     * 0. The background must be a BitmapDrawable or the cast fails. A 300-wide view over a
     * 150-high bitmap gives ratio 2, so (100,50) samples pixel (50,25).
     */
    private boolean isTransparent(View view, float x, float y) {
        Drawable background = view.getBackground();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) background;
        Bitmap bitmap = bitmapDrawable.getBitmap();

        float radio = view.getWidth() / bitmap.getHeight();
        int calX = (int) (x * 1f / radio);
        int calY = (int) (y * 1f / radio);
        calX = Math.min(calX, bitmap.getWidth() - 1);
        calY = Math.min(calY, bitmap.getHeight() - 1);
        System.out.println(calX + " - " + calY);
        int pixel = bitmap.getPixel(calX, calY);
        return pixel == 0;
    }

}
