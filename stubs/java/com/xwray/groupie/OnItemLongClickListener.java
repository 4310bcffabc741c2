// Stand-in for Groupie (com.xwray.groupie, not served by any registry here): the members this app calls.
package com.xwray.groupie;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(Item item, View view);
}
