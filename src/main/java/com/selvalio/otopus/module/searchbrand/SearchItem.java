/*
 * One row of the brand list, ordered by name, with header fields set by the model's sort.
 */
package com.selvalio.otopus.module.searchbrand;

public class SearchItem implements Comparable<SearchItem> {

    public String name;
    public String alphabet;
    public boolean isHeader;//when true, replace title with alphabet
    public boolean isFooter;


    @Override
    public int compareTo(SearchItem another) {
        return name.compareTo(another.name);
    }
}
