/*
 * A remote-control pane with four colour keys, ten digit keys, a custom key and a back card. The
 * factories store the appliance identity and the mode flags in the arguments Bundle. onCreateView
 * inflates and binds the layout, then checkStudyList fills the inherited list with the learned-key
 * records for pane 5 and repaints each key from its learn state. Clicks light the pressed view and
 * hand a key code to handleKey, while the back card asks the host activity to switch fragments.
 * The code numbers used in onClick and refreshStudyUI must stay in step.
 */
package com.selvalio.otopus.module.pane;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Each view field matches one layout id and is filled by NumberFragment$$ViewInjector, which sits
 * in the same package and therefore needs these fields to be non-private.
 */
public class NumberFragment extends BaseFragment {
    @InjectView(R.id.cardBack)
    FrameLayout cardBack;
    @InjectView(R.id.ivRed)
    ImageView ivRed;
    @InjectView(R.id.ivGreen)
    ImageView ivGreen;
    @InjectView(R.id.ivYellow)
    ImageView ivYellow;
    @InjectView(R.id.ivBlue)
    ImageView ivBlue;
    @InjectView(R.id.tvNum1)
    TextView tvNum1;
    @InjectView(R.id.tvNum2)
    TextView tvNum2;
    @InjectView(R.id.tvNum3)
    TextView tvNum3;
    @InjectView(R.id.tvNum4)
    TextView tvNum4;
    @InjectView(R.id.tvNum5)
    TextView tvNum5;
    @InjectView(R.id.tvNum6)
    TextView tvNum6;
    @InjectView(R.id.tvNum7)
    TextView tvNum7;
    @InjectView(R.id.tvNum8)
    TextView tvNum8;
    @InjectView(R.id.tvNum9)
    TextView tvNum9;
    @InjectView(R.id.tvCustom)
    TextView tvCustom;
    @InjectView(R.id.tvNum0)
    TextView tvNum0;


    /**
     * The host Activity, captured in onAttach and used only by the back card.
     */
    private SwitchCallBack mCallBack;
    /**
     * A null bean means learning mode with no localId or devMac. For example, newInstance(null,
     * true) stores only isLearning=true and isConnected=true, while a non-null bean stores its
     * unique_id and ble_mac and leaves isLearning unset.
     */
    public static NumberFragment newInstance(UltraHomeAppliancesData bean,
                                             boolean connectState) {
        NumberFragment appleTvFragment = new NumberFragment();
        Bundle bundle = new Bundle();
        if (bean != null){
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
     * Unlike newInstance, bean is dereferenced unconditionally and so must be non-null. This
     * factory sets both isLearning and reLearn alongside the identity keys.
     */
    public static NumberFragment newRelearn(UltraHomeAppliancesData bean,
                                            boolean connectState) {
        NumberFragment appleTvFragment = new NumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("localId", bean.unique_id);
        bundle.putString("devMac", bean.ble_mac);
        bundle.putBoolean("isLearning", true);
        bundle.putBoolean("reLearn", true);
        bundle.putBoolean("isConnected", connectState);
        appleTvFragment.setArguments(bundle);
        return appleTvFragment;
    }

    @Override
    public void handleOtherArguments(Bundle args) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.pane_number, container, false);
        AutoUtils.auto(view);
        // Binding has to happen before checkStudyList, because refreshKey may reach the bound
        // views synchronously.
        ButterKnife.inject(this, view);
        checkStudyList();
        return view;
    }

    /**
     * The three branches work as follows. In learning mode the records are loaded once and
     * appended. Outside learning mode they are reloaded on every call. Once they are loaded, the
     * cached list is simply repainted.
     */
    private void checkStudyList() {
        if (list == null)
            list = new ArrayList<>();

        if (!loadLearnings && isLearning) {
            // The emitted object is cast without a check to a list of ComposeLearnData. A null
            // emission leaves list as it is, but the keys are still repainted.
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(5))
                    .subscribe(
                            new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    List<ComposeLearnData> composeKeyDatas = (List<ComposeLearnData>) o;
                                    if (composeKeyDatas != null) {
                                        list.addAll(composeKeyDatas);
                                    }
                                    // Setting the flag makes later calls, such as
                                    // refreshConnectedUI, take the repaint-only branch.
                                    loadLearnings = true;
                                    refreshKey();
                                }
                            }));
        } else if (!loadLearnings){
            subscription.add(handleRelearnItems(KeysCreator.getListByPane(5))
                    .subscribe(
                            new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    List<ComposeLearnData> composeKeyDatas = (List<ComposeLearnData>) o;
                                    if (composeKeyDatas != null) {
                                        list.clear();
                                        list.addAll(composeKeyDatas);
                                    }
                                    refreshKey();
                                }
                            }));
        } else {
            refreshKey();
        }

    }

    /**
     * Records are applied in list order, so if two records share a key_code, the later one decides
     * that key's look.
     */
    private void refreshKey() {
        for (int i = 0; i < list.size(); i++) {
            ComposeLearnData item = list.get(i);
            refreshStudyUI(item);
        }
    }

    @Override
    public void refreshStudyUI(ComposeLearnData item) {
        // checkState turns key_data into a status. key_code 18–21 maps to the colour keys, 22–30
        // to digits one to nine, 31 to zero and 40 to the custom key. Any other code is ignored.
        // Only the custom key is recoloured through its text rather than through hintView.
        int status = checkState(item.data.key_data);
        switch (item.data.key_code) {
            case 18:
                hintView(ivRed, status);
                break;
            case 19:
                hintView(ivGreen, status);
                break;
            case 20:
                hintView(ivYellow, status);
                break;
            case 21:
                hintView(ivBlue, status);
                break;
            case 22:
                hintView(tvNum1, status);
                break;
            case 23:
                hintView(tvNum2, status);
                break;
            case 24:
                hintView(tvNum3, status);
                break;
            case 25:
                hintView(tvNum4, status);
                break;
            case 26:
                hintView(tvNum5, status);
                break;
            case 27:
                hintView(tvNum6, status);
                break;
            case 28:
                hintView(tvNum7, status);
                break;
            case 29:
                hintView(tvNum8, status);
                break;
            case 30:
                hintView(tvNum9, status);
                break;
            case 31:
                hintView(tvNum0, status);
                break;
            case 40:
                hintCustom(tvCustom, status);
                break;
        }
    }

    private void hintCustom(TextView tv, int status) {
        tv.setTextColor(getTextColor(status));
    }

    /**
     * The value holds a whole ARGB colour with a fixed 56D8D3 RGB, and only the top byte changes.
     * Status 1 gives alpha 0x32, which is 50/255 or about 20%. Status 2 gives 0x78, which is
     * 120/255 or about 47%. Status 3, and any other status, keeps full 0xFF.
     */
    private int getTextColor(int status) {
        int alpha = 0xFF56D8D3;
        // This logs the initial colour on every call, before status is applied.
        KLog.d("alpha = " + alpha);
        switch (status) {
            case 1:
                alpha = 0x3256D8D3;
                break;
            case 2:
                alpha = 0x7856D8D3;
                break;
            case 3:
                alpha = 0xFF56D8D3;
                break;

        }
        return alpha;
    }

    @Override
    public void refreshConnectedUI() {
        // A connection change reruns the whole load-or-repaint decision in checkStudyList.
        checkStudyList();
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws if the host does not implement SwitchCallBack. The callback is stored
        // before super.onAttach runs.
        mCallBack = (SwitchCallBack) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields after the view tree is torn down stops the fragment from
        // holding on to stale views.
        ButterKnife.reset(this);
    }


    /**
     * Colour keys pass 1 to lightView and text keys pass 3. Each handleKey code matches the case
     * in refreshStudyUI that repaints the same view; for example, tvNum0 sends 31 and tvCustom
     * sends 40. The id list in the annotation is not in digit order, but the switch works by id,
     * so the order does not matter.
     */
    @OnClick({R.id.ivRed, R.id.ivGreen, R.id.ivYellow, R.id.ivBlue, R.id.tvNum1, R.id.tvNum2,
            R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum7, R.id.tvNum8, R.id.tvNum9, R.id.tvNum0,
            R.id.tvNum6, R.id.tvCustom, R.id.cardBack
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRed:
                lightView(view, 1);
                handleKey(18, view);
                break;
            case R.id.ivGreen:
                lightView(view, 1);
                handleKey(19, view);
                break;
            case R.id.ivYellow:
                lightView(view, 1);
                handleKey(20, view);
                break;
            case R.id.ivBlue:
                lightView(view, 1);
                handleKey(21, view);
                break;
            case R.id.tvNum1:
                lightView(view, 3);
                handleKey(22, view);
                break;
            case R.id.tvNum2:
                lightView(view, 3);
                handleKey(23, view);
                break;
            case R.id.tvNum3:
                lightView(view, 3);
                handleKey(24, view);
                break;
            case R.id.tvNum4:
                lightView(view, 3);
                handleKey(25, view);
                break;
            case R.id.tvNum5:
                lightView(view, 3);
                handleKey(26, view);
                break;
            case R.id.tvNum6:
                lightView(view, 3);
                handleKey(27, view);
                break;
            case R.id.tvNum7:
                lightView(view, 3);
                handleKey(28, view);
                break;
            case R.id.tvNum8:
                lightView(view, 3);
                handleKey(29, view);
                break;
            case R.id.tvNum9:
                lightView(view, 3);
                handleKey(30, view);
                break;
            case R.id.tvCustom:
                lightView(view, 3);
                handleKey(40, view);
                break;
            case R.id.tvNum0:
                lightView(view, 3);
                handleKey(31, view);
                break;
            // The back card sends no key code and only asks the host to switch fragments.
            case R.id.cardBack:
                if (mCallBack != null)
                    mCallBack.switchFragment();
                break;
        }
    }

}
