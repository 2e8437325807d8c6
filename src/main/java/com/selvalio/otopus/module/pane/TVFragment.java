/*
 * A TV remote pane that turns button taps into numeric key codes for the inherited handleKey, and
 * marks each button with its learned state through refreshStudyUI. The round direction pad is one
 * view: its touch listener splits it by geometry into four arrow diamonds and four corner
 * triangles. It presses the matched child on ACTION_DOWN and sends that child's key on ACTION_UP.
 * The centre and radius the geometry needs are measured once after the first layout. The
 * learned-key list, the subscription and the learning flags are inherited; checkStudyList fills
 * the list and refreshKey repaints from it. The host must implement SwitchCallBack, which the
 * number corner uses to switch fragments.
 */
package com.selvalio.otopus.module.pane;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import rx.subscriptions.CompositeSubscription;

public class TVFragment extends BaseFragment {

	@InjectView(R.id.ivPower)
    ImageView ivPower;
    @InjectView(R.id.ivShare)
    ImageView ivShare;
    @InjectView(R.id.flMenu)
    FrameLayout flMenu;
    @InjectView(R.id.flBack)
    FrameLayout flBack;
    @InjectView(R.id.flInput)
    FrameLayout flInput;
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
    @InjectView(R.id.ivChannelUp)
    ImageView ivChannelUp;
    @InjectView(R.id.ivChannelDown)
    ImageView ivChannelDown;
    @InjectView(R.id.tvVolUp)
    TextView tvVolUp;
    @InjectView(R.id.ivMute)
    ImageView ivMute;
    @InjectView(R.id.tvVolDown)
    TextView tvVolDown;
    @InjectView(R.id.tvInput)
    TextView tvInput;
    @InjectView(R.id.ivMenu)
    ImageView ivMenu;
    @InjectView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Set in onAttach from the host context. The null checks before switchFragment cover taps that
     * arrive before attachment.
     */
    private BaseFragment.SwitchCallBack mCallBack;
    
    /**
     * Centre of directionPane in its own coordinates. These stay zero until the first layout pass,
     * so the region tests give no usable answer before it.
     */
    private float centX, centY;
    /**
     * Radius of the OK circle, equal to half the smaller side of tvOK.
     */
    private float smallRadium;
    /**
     * The region picked on ACTION_DOWN. Keeping it means ACTION_UP and ACTION_CANCEL act on the
     * same view even if the finger has moved.
     */
    private View clickView;

    /**
     * With data, stores the device ids. Null data instead means learning mode with no ids.
     * isConnected is stored in both cases.
     */
    public static TVFragment newInstance(UltraHomeAppliancesData data, boolean isConnected) {
    	final TVFragment appleTvFragment = new TVFragment();
        final Bundle bundle = new Bundle();
        if (data != null) {
            bundle.putString("localId", data.unique_id);
            bundle.putString("devMac", data.ble_mac);
        } else {
            bundle.putBoolean("isLearning", true);
        }
        bundle.putBoolean("isConnected", isConnected);
        appleTvFragment.setArguments(bundle);
        return appleTvFragment;
    }

    /**
     * data is dereferenced, so it must be non-null. Sets both the learning and relearn flags
     * alongside the device ids.
     */
    public static TVFragment newRelearn(UltraHomeAppliancesData data, boolean isConnected) {
        final TVFragment appleTvFragment = new TVFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("localId", data.unique_id);
        bundle.putString("devMac", data.ble_mac);
        bundle.putBoolean("isLearning", true);
        bundle.putBoolean("reLearn", true);
        bundle.putBoolean("isConnected", isConnected);
        appleTvFragment.setArguments(bundle);
        return appleTvFragment;
    }

    @Override
    public void handleOtherArguments(Bundle arguments) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.pane_television, container, false);
        AutoUtils.auto(view);
        // Binding must come before setTouchEvent and checkStudyList, because both read the bound
        // fields (directionPane, ivShare and the key views).
        ButterKnife.inject(this, view);

        setTouchEvent();

        checkStudyList();

        // View sizes are zero until layout, so the centre and radius are read in a listener. The
        // listener removes itself on its first call so later layouts do not recompute them.
        directionPane.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                directionPane.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getWidth() / 2 is integer division done before the float conversion, so a width
                // of 301 gives centX 150.
                centX = directionPane.getWidth() / 2;
                centY = directionPane.getHeight() / 2;

                // Also integer halves: a tvOK of 120 by 100 gives min(60, 50) = 50.
                smallRadium = Math.min(tvOK.getWidth() / 2, tvOK.getHeight() / 2);


                KLog.d("smallRadium " + smallRadium);
                
            }
        });

        return view;
    }

    /**
     * This listener only logs. Together with setClickable it makes the pane consume ACTION_DOWN,
     * so the touch listener also receives the UP and CANCEL events that follow.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KLog.d("click");
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    

                    // Arrows are tested before corners, and the arrow bounds are inclusive, so a
                    // point on a shared edge goes to the first test that matches. A touch inside
                    // the OK circle matches no region and leaves clickView null, so the pane sends
                    // nothing for it.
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
                        clickView = flInput;
                    } else if (isBottomRight(x, y)) {
                        KLog.d("isBottomRight");
                        clickView = flNum;
                    } else {
                        clickView = null;
                    }

                    handleDownEvent(clickView);
                    break;
                // The position is not checked again here, so sliding off a region before lifting
                // the finger still sends the key picked on down.
                case MotionEvent.ACTION_UP:
                    handleUpEvent(clickView);
                    break;
                // A cancelled gesture only clears the pressed state and sends no key.
                case MotionEvent.ACTION_CANCEL:
                    if (clickView != null) clickView.setPressed(false);
                    break;
            }

            // Returning false lets the pane's own touch handling continue, which keeps the click
            // listener and the pressed feedback working.
            return false;
        }
    };

    private void setTouchEvent() {
        directionPane.setClickable(true);
        directionPane.setOnTouchListener(touchListener);
        directionPane.setOnClickListener(onClickListener);
    }

    private void handleDownEvent(View view) {
        if (view != null) {
            view.setPressed(true);
        }
    }

    /**
     * Key codes match the ones refreshStudyUI reads, for example left is 15 and up is 13. For the
     * menu, back and input corners, the inner icon rather than the frame goes to handleKey, the
     * same as onClick does.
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
                case R.id.flMenu:
                    handleKey(10, ivMenu);
                    break;
                case R.id.flBack:
                    handleKey(11, ivBack);
                    break;
                case R.id.flNum:
                	if (mCallBack!=null)
                		mCallBack.switchFragment();
                    break;
                case R.id.ivUp:
                    handleKey(13, view);
                    break;
                case R.id.ivDown:
                    handleKey(14, view);
                    break;
                case R.id.flInput:
                    handleKey(5, tvInput);
                    break;
            }
        }
    }

    /**
     * Has three paths. The first load in learning mode appends the fetched entries and sets
     * loadLearnings. A load outside learning mode replaces the list but leaves loadLearnings
     * false, so each later call fetches again. Once loadLearnings is set, a call only repaints.
     * Each fetch is added to the subscription so it is tied to that container.
     */
    private void checkStudyList() {
        KLog.d("checkStudyList");
        if (list == null)
            list = new ArrayList<>();
        if (subscription == null)
            subscription = new CompositeSubscription();
        if (!loadLearnings && isLearning) {
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(3))
                    .subscribe(entities -> {
                        if (entities != null) {
                            list.addAll(entities);
                        }
                        loadLearnings = true;
                        refreshKey();
                    }));
        } else if (!loadLearnings) {
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(3))
                    .subscribe(entities -> {
                        if (entities != null) {
                            list.clear();
                            list.addAll(entities);
                        }
                        refreshKey();
                    }));
        } else {
            refreshKey();
        }
        // Sharing is hidden in learning mode whichever path ran above.
        if (isLearning)
            ivShare.setVisibility(View.GONE);
    }

    /**
     * Repaints every stored entry. list is non-null here because checkStudyList creates it before
     * any path reaches this method.
     */
    private void refreshKey() {
        for (int i = 0; i < list.size(); i++) {
            final ComposeLearnData entity = list.get(i);
            refreshStudyUI(entity);
        }
    }

    /**
     * The state comes from the entry's key_data and is shown on the view for its key_code. Codes
     * without a case, such as 4 or 9, are ignored. Code 5 marks tvInput rather than its frame.
     */
    @Override
    public void refreshStudyUI(ComposeLearnData entity) {
        final int state = checkState(entity.data.key_data);
        switch (entity.data.key_code) {
            case 1:
                hintView(ivPower, state);
                break;
            case 2:
                hintView(tvVolDown, state);
                break;
            case 3:
                hintView(tvVolUp, state);
                break;
            case 5:
                hintView(tvInput, state);
                break;
            case 6:
                hintView(ivChannelUp, state);
                break;
            case 7:
                hintView(ivChannelDown, state);
                break;
            case 8:
                hintView(ivPlay, state);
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
            case 36:
                hintView(ivRewind, state);
                break;
            case 37:
                hintView(ivForward, state);
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        // The cast throws if the host does not implement SwitchCallBack. The field is assigned
        // before super.onAttach runs.
        mCallBack = (BaseFragment.SwitchCallBack) context;
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        KLog.d("onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void refreshConnectedUI() {
        // After a connection change the learned keys are loaded again or repainted, following the
        // rules in checkStudyList.
        checkStudyList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so the fragment does not keep destroyed
        // views.
        ButterKnife.reset(this);
    }

    /**
     * ivShare is bound to this method but has no case below, so tapping it does nothing here.
     */
    @OnClick({R.id.ivPower, R.id.tvVolUp, R.id.ivMute, R.id.tvVolDown, R.id.ivShare,
            R.id.ivChannelUp, R.id.ivChannelDown, R.id.tvOK, R.id.ivRewind, R.id.ivPlay, R.id.ivForward,
            R.id.flMenu, R.id.flInput, R.id.flBack, R.id.flNum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPower:
                handleKey(1, view);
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
            case R.id.flInput:
                handleKey(5, tvInput);
                break;
            case R.id.ivChannelUp:
                handleKey(6, view);
                break;
            case R.id.ivChannelDown:
                handleKey(7, view);
                break;
            case R.id.flMenu:
                handleKey(10, ivMenu);
                break;
            case R.id.flBack:
                handleKey(11, ivBack);
                break;
            case R.id.flNum:
            	if (mCallBack!=null)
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
        }
    }

    /**
     * Compares squared distance with the squared radius, which avoids a square root. With centre
     * (150,150) and radius 50, a touch at (180,190) gives 30² + 40² = 2500 <= 2500, so the point
     * counts as inside.
     */
    private boolean isInOkCycle(float x, float y) {
        float ofX = x - centX;
        float ofY = y - centY;
        return Math.abs(ofX * ofX + ofY * ofY) <= smallRadium * smallRadium;
        
    }

    /**
     * The four arrow tests use lines parallel to the pane's diagonals, each scaled by centY /
     * centX. Together they cut four diamonds that meet at the centre. For up on a 300 by 300 pane,
     * the diamond has corners (150,0), (75,75), (150,150) and (225,75). A touch at (150,40) passes
     * all four bounds and lies 110 from the centre, so it counts as up.
     */
    private boolean up(float x, float y) {
        return y <= (centY * x) / centX &&
                y >= (centY * x) / centX - centY &&
                y >= (-centY * x) / centX + centY &&
                y <= (-centY * x) / centX + 2 * centY
                &&
                !isInOkCycle(x, y)
                ;
    }

    /**
     * The left diamond has corners (0,centY), (centX/2,centY/2), (centX,centY) and
     * (centX/2,3·centY/2).
     */
    private boolean left(float x, float y) {
        return y >= (centY * x) / centX &&
                y <= (centY * x) / centX + centY &&
                y >= (-centY * x) / centX + centY &&
                y <= (-centY * x) / centX + 2 * centY
                &&
                !isInOkCycle(x, y)
                ;
    }

    /**
     * The down diamond has corners (centX,centY), (3·centX/2,3·centY/2), (centX,2·centY) and
     * (centX/2,3·centY/2).
     */
    private boolean down(float x, float y) {
        return y >= (centY * x) / centX &&
                y <= (centY * x) / centX + centY &&
                y <= (-centY * x) / centX + 3 * centY &&
                y >= (-centY * x) / centX + 2 * centY
                &&
                !isInOkCycle(x, y)
                ;
    }

    /**
     * The right diamond has corners (centX,centY), (3·centX/2,centY/2), (2·centX,centY) and
     * (3·centX/2,3·centY/2).
     */
    private boolean right(float x, float y) {
        return y <= (centY * x) / centX &&
                y >= (centY * x) / centX - centY &&
                y <= (-centY * x) / centX + 3 * centY &&
                y >= (-centY * x) / centX + 2 * centY
                &&
                !isInOkCycle(x, y)
                ;
    }

    /**
     * Each corner test uses strict bounds and covers the triangle that the arrow diamonds leave
     * uncovered in that corner of the box. Here that is the area above the line from (0,centY) to
     * (centX,0).
     */
    private boolean isTopLeft(float x, float y) {
        return y < (-centY * x) / centX + centY
                && x < centX
                && y < centY;
    }

    /**
     * The area above the line from (centX,0) to (2·centX,centY).
     */
    private boolean isTopRight(float x, float y) {
        return y < (centY * x) / centX - centY
                && x > centX
                && y < centY
                ;
    }

    /**
     * The area below the line from (0,centY) to (centX,2·centY).
     */
    private boolean isBottomLeft(float x, float y) {
        return y > (centY * x) / centX + centY
                && x < centX
                && y > centY
                ;
    }

    /**
     * The area below the line from (centX,2·centY) to (2·centX,centY).
     */
    private boolean isBottomRight(float x, float y) {
        return y > (-centY * x) / centX + 3 * centY
                && x > centX
                && y > centY
                ;
    }


    /**
     * The background must be a BitmapDrawable, or the cast throws. The touch point is divided by a
     * view-to-bitmap scale and then clamped to the last pixel. For example, a width of 600 over a
     * bitmap height of 300 gives a scale of 2, so the point (100,50) reads pixel (50,25).
     */
    private boolean isTransparent(View view, float x, float y) {
        Drawable drawable = view.getBackground();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        // Both sizes are ints, so the ratio is truncated before it becomes a float.
        float radio = view.getWidth() / bitmap.getHeight();
        int calX = (int) (x * 1F / radio);
        int calY = (int) (y * 1F / radio);

        calX = Math.min(calX, bitmap.getWidth() - 1);
        calY = Math.min(calY, bitmap.getHeight() - 1);

        System.out.println(calX + " - " + calY);


        // Color.TRANSPARENT is zero in every channel, so only a fully transparent pixel matches.
        return Color.TRANSPARENT == bitmap.getPixel(calX, calY);
    }

}
