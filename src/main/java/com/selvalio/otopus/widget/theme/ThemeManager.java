/*
 * Process-wide holder of the selected theme that swaps a view's resource for its themed variant.
 * refreshUI turns a resource id back into its type and entry name. getResId rewrites the name for
 * the current theme and looks up the matching id, and tinaView applies it as text color,
 * background or image by kind. switchTheme only changes and stores the selection, and views
 * reapply their resources when their refreshTheme runs.
 */
package com.selvalio.otopus.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalio.otopus.utils.PreferenceUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;

public class ThemeManager {

    private static ThemeManager mManager;
    private final HashMap<String, Integer> resCache;
    private int CURRENT_THEME;
    private Context context;
    private final Resources mResources;
    private final String mPackageName;

    {
        // The initializer sets DEFAULT, but the constructor body then overwrites it with the
        // stored value.
        CURRENT_THEME = ThemeSuffix.DEFAULT;
    }

    private ThemeManager(Context context) {
        this.context = context;
        mResources = context.getResources();
        mPackageName = context.getPackageName();
        CURRENT_THEME = PreferenceUtils.getInt(context, "themeId");
        resCache = new HashMap<>();
    }

    /**
     * Only the first call creates the instance, and later contexts are ignored. getInstance
     * returns null until this runs.
     */
    public static void init(Context context) {
        if (mManager == null) {
            mManager = new ThemeManager(context);
        }
    }

    public static ThemeManager getInstance() {
        return mManager;
    }

    public void refreshUI(View view, ThemeInfo themeInfo) {
        if (themeInfo.resId == 0) {
            return;
        }
        String resName = mResources.getResourceEntryName(themeInfo.resId);
        String resType = mResources.getResourceTypeName(themeInfo.resId);
        int resourceInt = getResId(resType, resName);
        // Zero means no themed variant exists, so the view keeps its current resource.
        if (resourceInt != 0) {
            KLog.d("resourceInt = " + resourceInt);
            tinaView(view, themeInfo, resourceInt);
        }

    }

    private void tinaView(View view, ThemeInfo themeInfo, int resourceInt) {
        switch (themeInfo.type) {
            case ThemeEditor.TEXT_COLOR:
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(mResources.getColorStateList(resourceInt));
                }
                break;
            case ThemeEditor.BACKGROUND:
                view.setBackgroundResource(resourceInt);
                break;
            case ThemeEditor.SRC:
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(resourceInt);
                }
                break;
            default:
                break;
        }
    }

    public int getResId(String resType, String resName) {
        // With BLUE, text_color becomes text_color_blue. With DEFAULT a trailing _blue is
        // stripped, so the base resource is found again.
        resName = ThemeSuffix.addSuffix(CURRENT_THEME, resName);
        KLog.d("resourceName = " + resName);
        int resId;
        // The key joins the type and the suffixed name. Ids of zero are not cached, so misses are
        // looked up again on each call.
        if (resCache.get(resType + resName) != null) {
            resId = resCache.get(resType + resName);
        } else {
            resId = mResources.getIdentifier(resName, resType, mPackageName);
            if (resId != 0) {
                resCache.put(resType + resName, resId);
            }
        }
        return resId;
    }

    public void switchTheme(int select) {
        CURRENT_THEME = select;
        PreferenceUtils.saveInt(context, "themeId", select);
    }

    public int getCurrentThemeId() {
        return CURRENT_THEME;
    }
}
