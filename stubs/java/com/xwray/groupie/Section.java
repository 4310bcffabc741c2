// Stand-in for Groupie (com.xwray.groupie, not served by any registry here): the members this app calls.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A group of groups with an optional header and footer, and an optional placeholder shown while it has no
 * children. Every change is passed on to the parent (another section or the adapter).
 */
public class Section implements Group, GroupDataObserver {
    private final List<Group> children = new ArrayList<>();
    private Group header;
    private Group footer;
    private Group placeholder;
    private boolean hideWhenEmpty = false;
    private GroupDataObserver parentDataObserver;

    public Section() {
        this(null, new ArrayList<>());
    }

    public Section(@Nullable Group header) {
        this(header, new ArrayList<>());
    }

    public Section(@NonNull Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(@Nullable Group header, @NonNull Collection<? extends Group> children) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        addAll(children);
    }

    private List<Group> visibleGroups() {
        List<Group> visible = new ArrayList<>();
        boolean empty = isEmpty();
        if (empty && hideWhenEmpty) {
            return visible;
        }
        if (header != null) visible.add(header);
        if (empty && placeholder != null) {
            visible.add(placeholder);
        } else {
            visible.addAll(children);
        }
        if (footer != null) visible.add(footer);
        return visible;
    }

    protected boolean isEmpty() {
        for (Group child : children) {
            if (child.getItemCount() > 0) return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : visibleGroups()) count += group.getItemCount();
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int previous = 0;
        for (Group group : visibleGroups()) {
            int size = group.getItemCount();
            if (position < previous + size) {
                return group.getItem(position - previous);
            }
            previous += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + previous + " items");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int previous = 0;
        for (Group group : visibleGroups()) {
            int position = group.getPosition(item);
            if (position >= 0) return position + previous;
            previous += group.getItemCount();
        }
        return -1;
    }

    public int getGroupCount() {
        return visibleGroups().size();
    }

    @NonNull
    public Group getGroup(int position) {
        return visibleGroups().get(position);
    }

    /**
     * Adding, removing and clearing report the whole section as changed, where Groupie reports
     * only the inserted or removed range of items.
     */
    public void add(@NonNull Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyChanged();
    }

    public void add(int position, @NonNull Group group) {
        group.registerGroupDataObserver(this);
        children.add(position, group);
        notifyChanged();
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) return;
        for (Group group : groups) group.registerGroupDataObserver(this);
        children.addAll(groups);
        notifyChanged();
    }

    public void remove(@NonNull Group group) {
        if (children.remove(group)) {
            group.unregisterGroupDataObserver(this);
            notifyChanged();
        }
    }

    public void clear() {
        if (children.isEmpty()) return;
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        notifyChanged();
    }

    /** Replaces the children with the given groups. */
    public void update(@NonNull Collection<? extends Group> groups) {
        // Groupie's update diffs the old and new children with DiffUtil, moves included when
        // asked; here the children are swapped, the whole section is reported changed and the
        // two-argument update ignores detectMoves.
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        for (Group group : groups) group.registerGroupDataObserver(this);
        children.addAll(groups);
        notifyChanged();
    }

    public void update(@NonNull Collection<? extends Group> groups, boolean detectMoves) {
        update(groups);
    }

    public void setHeader(@NonNull Group group) {
        if (header != null) header.unregisterGroupDataObserver(this);
        header = group;
        group.registerGroupDataObserver(this);
        notifyChanged();
    }

    public void removeHeader() {
        if (header == null) return;
        header.unregisterGroupDataObserver(this);
        header = null;
        notifyChanged();
    }

    public void setFooter(@NonNull Group group) {
        if (footer != null) footer.unregisterGroupDataObserver(this);
        footer = group;
        group.registerGroupDataObserver(this);
        notifyChanged();
    }

    public void removeFooter() {
        if (footer == null) return;
        footer.unregisterGroupDataObserver(this);
        footer = null;
        notifyChanged();
    }

    public void setPlaceholder(@NonNull Group group) {
        if (placeholder != null) placeholder.unregisterGroupDataObserver(this);
        placeholder = group;
        group.registerGroupDataObserver(this);
        notifyChanged();
    }

    public void removePlaceholder() {
        if (placeholder == null) return;
        placeholder.unregisterGroupDataObserver(this);
        placeholder = null;
        notifyChanged();
    }

    public void setHideWhenEmpty(boolean hide) {
        hideWhenEmpty = hide;
        notifyChanged();
    }

    protected void notifyChanged() {
        if (parentDataObserver != null) parentDataObserver.onChanged(this);
    }

    @Override
    public void onChanged(@NonNull Group group) {
        notifyChanged();
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position) {
        if (parentDataObserver == null) return;
        int previous = 0;
        for (Group visible : visibleGroups()) {
            if (visible == group) {
                parentDataObserver.onItemChanged(this, previous + position);
                return;
            }
            previous += visible.getItemCount();
        }
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        // Only one parent observer is kept, and a new one silently takes its place; Groupie's
        // sections keep a list and throw if the same observer is registered twice.
        parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (parentDataObserver == groupDataObserver) parentDataObserver = null;
    }
}
