// Stand-in for Groupie (com.xwray.groupie, not served by any registry here): the members this app calls.
package com.xwray.groupie;

/** A run of items in an adapter: a single item or a section of them. */
public interface Group {
    int getItemCount();

    Item getItem(int position);

    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
