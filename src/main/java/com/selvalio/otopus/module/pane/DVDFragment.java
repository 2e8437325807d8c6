/*
 * Shows a DVD remote pane, turns clicks and touches into numeric key codes passed to handleKey,
 * and marks each control from the learned-key list. onCreateView binds the views, installs the
 * touch listener on directionPane and loads the learned keys; after the first layout it records
 * the pane centre and OK radius that the region tests need. A touch on directionPane is classified
 * on ACTION_DOWN into one of four arrow wedges, four corner triangles or nothing, and on ACTION_UP
 * the key for that same view is sent. Other buttons go through onClick, while flNum asks the host
 * activity to switch fragments.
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

public class DVDFragment extends BaseFragment {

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
    @InjectView(R.id.tvAudio)
    TextView tvAudio;
    @InjectView(R.id.flAudio)
    FrameLayout flAudio;
    @InjectView(R.id.flNum)
    FrameLayout flNum;
    @InjectView(R.id.directionPane)
    View directionPane;

    //OK
    @InjectView(R.id.tvOK)
    TextView tvOK;
    //directions
    @InjectView(R.id.ivUp)
    ImageView ivUp;
    @InjectView(R.id.ivDown)
    ImageView ivDown;
    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    //play control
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
     * Host activity, cast in onAttach; it is null-checked before every switchFragment call.
     */
    private BaseFragment.SwitchCallBack mCallBack;
    /**
     * Half the pane width and height, set after the first layout. Until then both are 0, each
     * slope becomes 0/0 (NaN), every region test compares false and touches map to no view.
     */
    private float centX;
    private float centY;
    /**
     * Half of tvOK's smaller side; points within this distance of the centre belong to no arrow
     * wedge.
     */
    private float smallRadium;

    /**
     * Without a bean, no localId or devMac is stored and the pane opens in learning mode;
     * connectState is stored either way.
     */
    public static DVDFragment newInstance(UltraHomeAppliancesData bean, boolean connectState) {

        DVDFragment appleTvFragment = new DVDFragment();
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
     * Always sets both learning flags and reads bean's fields directly, so bean must be non-null
     * here.
     */
    public static DVDFragment newRelearn(UltraHomeAppliancesData bean, boolean connectState) {
        DVDFragment fragment = new DVDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("localId", bean.unique_id);
        bundle.putString("devMac", bean.ble_mac);
        bundle.putBoolean("isLearning", true);
        bundle.putBoolean("reLearn", true);
        bundle.putBoolean("isConnected", connectState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This pane reads no extra arguments.
     */
    @Override
    public void handleOtherArguments(Bundle arguments) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pane_dvd, container, false);
        AutoUtils.auto(view);
        // Binding must come before setTouchEvent and checkStudyList, which use injected fields
        // such as directionPane, ivShare and the key views.
        ButterKnife.inject(this, view);
        setTouchEvent();
        checkStudyList();

        // Sizes are 0 until layout, so the centre and radius are taken in the first global layout
        // pass. Example: a 400 by 400 pane with a 120-pixel-wide, 120-pixel-high tvOK gives centX
        // = centY = 200 and smallRadium = 60.
        directionPane.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later relayouts do not recompute the
                // geometry.
                directionPane.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Integer halves: a 401-pixel width gives 200.
                centX = directionPane.getWidth() / 2;
                centY = directionPane.getHeight() / 2;
                smallRadium = Math.min(tvOK.getWidth() / 2, tvOK.getHeight() / 2);
                KLog.d("smallRadium " + smallRadium);
            }
        });
        return view;
    }

    /**
     * Making the pane clickable lets it consume the gesture after ACTION_DOWN, so the touch
     * listener keeps receiving ACTION_UP and ACTION_CANCEL.
     */
    private void setTouchEvent() {
        directionPane.setClickable(true);
        directionPane.setOnTouchListener(touchListener);
        directionPane.setOnClickListener(onClickListener);
    }

    /**
     * Only logs; the key for a pane touch is sent from the touch listener's ACTION_UP, not here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KLog.d("click");
        }
    };

    /**
     * The view chosen on ACTION_DOWN. ACTION_UP acts on it even if the finger has moved elsewhere,
     * since ACTION_MOVE is not handled.
     */
    private View clickView;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();

                    // A point on a shared border goes to the first test that accepts it. With
                    // centX = centY = 200, (100, 100) passes both left and up, and left wins.
                    // (200, 50) fails left and right and passes up. (20, 20) fails all four wedges
                    // and reaches isTopLeft, giving flMenu.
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
                        clickView = flAudio;
                    } else if (isBottomRight(x, y)) {
                        KLog.d("isBottomRight");
                        clickView = flNum;
                    } else {
                        clickView = null;
                    }
                    handleDownEvent(clickView);
                    break;
                case MotionEvent.ACTION_UP:
                    handleUpEvent(clickView);
                    break;
                // Cancel only clears the pressed state; no key is sent.
                case MotionEvent.ACTION_CANCEL:
                    if (clickView != null) clickView.setPressed(false);
                    break;
            }
            // Returning false lets the pane's own clickable handling run, which is what keeps the
            // rest of the gesture arriving here.
            return false;
        }
    };

    private void handleDownEvent(View view) {
        if (view != null) {
            view.setPressed(true);
        }
    }

    /**
     * Sends the key for the view picked on ACTION_DOWN; the codes match those refreshStudyUI uses
     * to mark the same controls.
     */
    private void handleUpEvent(View view) {
        if (view != null) {
            view.setPressed(false);
            switch (view.getId()) {
                case R.id.ivLeft:
                    handleKey(15, view);
                    break;
                case R.id.ivRight:
                    handleKey(16, view);
                    break;
                // The frame is what the touch hit, but ivMenu is passed, the view refreshStudyUI
                // marks for code 10; flBack and flAudio do the same with ivBack and tvAudio.
                case R.id.flMenu:
                    handleKey(10, ivMenu);
                    break;
                case R.id.flBack:
                    handleKey(11, ivBack);
                    break;
                // flNum sends no key; it asks the host to switch fragments and does nothing while
                // mCallBack is null.
                case R.id.flNum:
                    if (mCallBack != null)
                        mCallBack.switchFragment();
                    break;
                case R.id.ivUp:
                    handleKey(13, view);
                    break;
                case R.id.ivDown:
                    handleKey(14, view);
                    break;
                case R.id.flAudio:
                    handleKey(33, tvAudio);
                    break;

            }
        }
    }

    /**
     * Branches on loadLearnings and isLearning. In learning mode, a first load appends the items
     * and sets loadLearnings. Outside learning mode, each call replaces the list contents without
     * setting the flag, so each call reloads. Once loaded, the current list is only repainted.
     */
    private void checkStudyList() {
        // Created on demand so that refreshKey never iterates a null list.
        if (list == null)
            list = new ArrayList<>();
        if (!loadLearnings && isLearning) {
            // refreshKey runs inside the subscriber after the items are delivered; a null delivery
            // still sets loadLearnings.
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(1))
                    .subscribe(composeKeyDatas -> {
                        if (composeKeyDatas != null)
                            list.addAll(composeKeyDatas);
                        loadLearnings = true;
                        refreshKey();
                    }));

        } else if (!loadLearnings) {
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(1))
                    .subscribe(composeKeyDatas -> {
                        if (composeKeyDatas != null) {
                            list.clear();
                            list.addAll(composeKeyDatas);
                        }
                        refreshKey();
                    }));

        } else {
            refreshKey();
        }
        // The share button is hidden in learning mode.
        if (isLearning)
            ivShare.setVisibility(View.GONE);
    }

    /**
     * Repaints in list order, so a later entry with the same key code sets that view's state
     * again.
     */
    private void refreshKey() {
        for (int i = 0; i < list.size(); i++) {
            ComposeLearnData compose = list.get(i);
            refreshStudyUI(compose);
        }
    }

    /**
     * Maps a learned key code to the view that shows it; codes with no case, such as 4 to 7, are
     * ignored.
     */
    @Override
    public void refreshStudyUI(ComposeLearnData compose) {
        int state = checkState(compose.data.key_data);
        switch (compose.data.key_code) {
            case 1:
                hintView(ivPower, state);
                break;
            case 2:
                hintView(tvVolDown, state);
                break;
            case 3:
                hintView(tvVolUp, state);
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
            case 33:
                hintView(tvAudio, state);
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
            case 8:
                hintView(ivPlay, state);
                break;
        }
    }

    /**
     * A connection change re-runs the load, which fetches the list again in the cases where
     * loadLearnings is still false.
     */
    @Override
    public void refreshConnectedUI() {
        checkStudyList();
    }

    /**
     * The host activity must implement SwitchCallBack; otherwise the cast throws
     * ClassCastException and attaching fails.
     */
    @Override
    public void onAttach(Context context) {
        mCallBack = (BaseFragment.SwitchCallBack) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.reset nulls every bound view field, so the destroyed view tree is no longer
        // held through them.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Handles the sixteen views that have click listeners; the arrows are absent because the
     * direction pane's touch listener sends their keys.
     */
    @OnClick({R.id.ivPower, R.id.ivShare, R.id.flMenu, R.id.flBack, R.id.flNum, R.id.tvOK, R.id.ivRewind, R.id.ivPlay, R.id.ivForward,
            R.id.ivPrevious, R.id.ivStop, R.id.ivNext, R.id.tvVolUp, R.id.ivMute, R.id.tvVolDown, R.id.flAudio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPower:
                handleKey(1, view);
                break;
            case R.id.flMenu:
                handleKey(10, ivMenu);
                break;
            case R.id.flBack:
                handleKey(11, ivBack);
                break;
            case R.id.flNum:
                if (mCallBack != null)
                    mCallBack.switchFragment();
                break;
            case R.id.tvOK:
                handleKey(17, view);
                break;
            case R.id.ivRewind:
                handleKey(36, view);
                break;
            case R.id.ivPlay:
                handleKey(8, view);
                break;
            case R.id.ivForward:
                handleKey(37, view);
                break;
            case R.id.ivPrevious:
                handleKey(34, view);
                break;
            case R.id.ivStop:
                handleKey(9, view);
                break;
            case R.id.ivNext:
                handleKey(35, view);
                break;
            case R.id.tvVolUp:
                handleKey(3, view);
                break;
            case R.id.ivMute:
                handleKey(12, view);
                break;
            case R.id.tvVolDown:
                handleKey(2, view);
                break;
            case R.id.flAudio:
                handleKey(33, tvAudio);
                break;
        }
    }

    /**
     * With centre (200, 200) and radius 60, the point (230, 240) gives 30² + 40² = 2500, which is
     * at most 3600, so it is inside.
     */
    private boolean isInOkCycle(float x, float y) {
        float v = x - centX;
        float v1 = y - centY;
        float distance = Math.abs((v * v + v1 * v1));
        // distance is squared, so compare against the squared radius
        if (distance <= smallRadium * smallRadium)
            return true;
        return false;
    }

    /**
     * Screen y grows downward. The four lines bound the top quadrant of the diamond whose corners
     * are the midpoints of the pane's sides: above both pane diagonals and below the diamond's two
     * upper edges. With centX = centY = 200 the tests are y <= x, y >= x - 200, y >= 200 - x and y
     * <= 400 - x.
     */
    private boolean up(float x, float y) {
        if (y <= (centY * x) / centX && y >= centY * x / centX - centY
                && y >= -centY * x / centX + centY
                && y <= -centY * x / centX + 2 * centY) {
            if (isInOkCycle(x, y)) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * This is the left quadrant of the same diamond: below the main diagonal, above the
     * anti-diagonal and inside the two left edges. With centre (200, 200) the tests are y >= x, y
     * <= x + 200, y >= 200 - x and y <= 400 - x.
     */
    private boolean left(float x, float y) {
        if (y >= (centY * x) / centX && y <= (centY * x) / centX + centY
                && y >= -(centY * x) / centX + centY
                && y <= -(centY * x) / centX + 2 * centY) {
            if (isInOkCycle(x, y)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Bottom quadrant, below both diagonals: with centre (200, 200) the tests are y >= x, y <= x +
     * 200, y <= 600 - x and y >= 400 - x.
     */
    private boolean down(float x, float y) {
        if (y >= (centY * x) / centX && y <= (centY * x) / centX + centY
                && y <= -(centY * x) / centX + 3 * centY
                && y >= -(centY * x) / centX + 2 * centY) {
            if (isInOkCycle(x, y)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Right quadrant, above the main diagonal and below the anti-diagonal: with centre (200, 200)
     * the tests are y <= x, y >= x - 200, y <= 600 - x and y >= 400 - x.
     */
    private boolean right(float x, float y) {
        if (y <= (centY * x) / centX && y >= centY * x / centX - centY
                && y <= -centY * x / centX + 3 * centY
                && y >= -centY * x / centX + 2 * centY) {
            if (isInOkCycle(x, y)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Corner triangle outside the diamond, above the edge from (0, centY) to (centX, 0); the
     * strict comparisons leave the edge itself to the wedge tests.
     */
    private boolean isTopLeft(float x, float y) {
        if (y < -centY * x / centX + centY && x < centX && y < centY) {
            return true;
        }
        return false;
    }

    /**
     * Top-right triangle, above the edge from (centX, 0) to (2·centX, centY).
     */
    private boolean isTopRight(float x, float y) {
        if (y < centY * x / centX - centY && x > centX && y < centY) {
            return true;
        }
        return false;
    }

    /**
     * Bottom-left triangle, below the edge from (0, centY) to (centX, 2·centY).
     */
    private boolean isBottomLeft(float x, float y) {
        if (y > centY * x / centX + centY && x < centX && y > centY) {
            return true;
        }
        return false;
    }

    /**
     * Bottom-right triangle, below the edge from (centX, 2·centY) to (2·centX, centY); with centre
     * (200, 200), (390, 390) passes because 390 > 600 - 390 = 210.
     */
    private boolean isBottomRight(float x, float y) {
        if (y > -centY * x / centX + 3 * centY && x > centX && y > centY) {
            return true;
        }
        return false;
    }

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
