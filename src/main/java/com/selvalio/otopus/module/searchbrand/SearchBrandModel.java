/*
 * Builds the brand list shown for an IR type and answers search, letter-jump and selection queries
 * against it. getBrandList must run first: it fills the list, sorts it, marks the first item of
 * each starting letter as a header and keeps the result in backupList. searchItem then filters
 * backupList into the caller's list and re-sorts it so headers are recomputed. The filtered lists
 * share SearchItem objects with backupList, so header flags are shared state. getItem looks up an
 * appliance by MAC address asynchronously.
 */
package com.selvalio.otopus.module.searchbrand;

import android.text.TextUtils;

import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.drararia.klikr.AirConUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import rx.functions.Action1;

public class SearchBrandModel implements ISearchBrandModel {
    /**
     * Master list that every search reads from; it holds the same objects that appear in the lists
     * handed out.
     */
    public List<SearchItem> backupList = new ArrayList<>();
    private int irType;

    /**
     * Section letters, matched case-insensitively against the first character of each name during
     * sort.
     */
    public static String[] A_Z = new String[]{
            "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y",
            "Z", "#"
    };

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public List<SearchItem> getBrandList(int irType) {
        this.irType = irType;
        List<SearchItem> unSortList = new ArrayList<>();

        // irType 2 takes brands from AirConUtil's native list; every other value goes to
        // addOthers.
        switch (irType) {
            case 2:
                addAirCondBrand(unSortList);
                break;
            default:
                addOthers(unSortList);
                break;
        }

        // Sorting before the copy means backupList items already carry their header flags and
        // letters.
        sort(unSortList);
        backupList.addAll(unSortList);
        addLastItem(unSortList);
        return unSortList;
    }

    private void addLastItem(List<SearchItem> deviceTypeList) {
    }

    private void addAirCondBrand(List<SearchItem> unSortList) {
        // Each brand string becomes a SearchItem with only its name set.
        String[] brandList = AirConUtil.getInstance().getBrandListFromJNI();
        for (int i = 0; i < brandList.length; i++) {
            SearchItem item = new SearchItem();
            item.name = brandList[i];
            unSortList.add(item);
        }
    }

    private void addOthers(List<SearchItem> unSortList) {
    }

    private void addRandomData(List<SearchItem> unSortList) {
        Random random = new Random();
        for (int i = 0; i < 100; i++) {
            // Names are 3 to 8 characters long, since nextInt(6) gives 0..5, and use letters
            // 'a'..'j'; for example, n = 4 gives 'e'.
            int len = random.nextInt(6) + 3;
            SearchItem item = new SearchItem();
            item.name = "";
            for (int j = 0; j < len; j++) {
                int n = random.nextInt(10);
                char test = (char) (n + 'a');
                item.name += test;
            }
            unSortList.add(item);
        }
    }

    /**
     * @param changeList 待修改的列表
     */
    @Override
    public void searchItem(String target, List<SearchItem> changeList) {
        // The caller's list is changed in place, so an adapter holding that same list sees the
        // result.
        changeList.clear();
        find(target, changeList);
        sort(changeList);
        addLastItem(changeList);
    }

    @Override
    public int searchAlphabetPosition(String target, List<SearchItem> changeList) {
        // Returns the first index whose letter matches in any case, or -1 when none does.
        target = target.toLowerCase();
        for (int i = 0; i < changeList.size(); i++) {
            SearchItem item = changeList.get(i);
            if (item.alphabet != null) {
                String itemAlphabet = item.alphabet.toLowerCase();
                if (itemAlphabet.equals(target)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public String getSelectItemBrand(int selectItemPosition, List<SearchItem> changeList) {
        // A position past the end gives null, which callers treat as no selection.
        if (selectItemPosition < changeList.size()) {
            return changeList.get(selectItemPosition).name;
        } else {
            return null;
        }
    }

    @Override
    public void getItem(String mac, CommonUtils.RxCallBack rxCallBack) {
        // The emitted value is cast to UltraHomeAppliancesData before it is passed on; a null
        // callback is ignored.
        UltraRemoteData.getInstance().getAppliance(mac).subscribe(new Action1<Object>() {
            @Override
            public void call(Object texts) {
                if (rxCallBack != null) {
                    rxCallBack.onComplete((UltraHomeAppliancesData) texts);
                }
            }
        });
    }

    private void find(String target, List<SearchItem> changeList) {
        //init backupList value
        for (int i = 0; i < backupList.size(); i++) {
            // sort only ever sets isHeader to true, so old flags must be cleared first or a former
            // header would stay marked in the filtered list.
            backupList.get(i).isHeader = false;
        }

        // A null or empty query returns the whole master list.
        if (TextUtils.isEmpty(target)) {
            changeList.addAll(backupList);
            return;
        }

        target = target.toLowerCase();
        for (int i = 0; i < backupList.size(); i++) {
            SearchItem item = backupList.get(i);
            String name = item.name.toLowerCase();

            // Matching is a case-insensitive substring test: "sam" matches "Samsung".
            if (name.contains(target)) {
                changeList.add(item);
            }
        }
    }

    /**
     * Orders items by name with a case-sensitive compareTo, then walks them in order. The first
     * item whose lowercased first character matches a remaining letter becomes that letter's
     * header, and the letter is removed. For example, Acer, Aux and Gree give headers A and G, and
     * Aux gets none.
     */
    private void sort(List<SearchItem> unSortList) {
        ArrayList<String> a_zList = new ArrayList<>();
        for (int i = 0; i < A_Z.length; i++)
            a_zList.add(A_Z[i]);

        // sort unSortList
        Collections.sort(unSortList);

        for (int i = 0; i < unSortList.size(); i++) {
            SearchItem tempItem = unSortList.get(i);
            // A name must not be empty, or substring(0, 1) throws.
            String firstName = unSortList.get(i).name.substring(0, 1).toLowerCase();
            for (int j = 0; j < a_zList.size(); j++) {
                String alphabet = a_zList.get(j).toLowerCase();
                if (alphabet.equals(firstName)) {
                    tempItem.isHeader = true;
                    tempItem.alphabet = a_zList.get(j);
                    a_zList.remove(j);
                    j--;
                    break;
                }
            }
        }
    }

}
