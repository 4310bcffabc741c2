// Stand-in for Groupie (com.xwray.groupie, not served by any registry here): the members this app calls.
package com.xwray.groupie;

/** Told when a group's items change, so that its parent (section or adapter) can pass it on. */
public interface GroupDataObserver {
    void onChanged(Group group);

    void onItemChanged(Group group, int position);
}
