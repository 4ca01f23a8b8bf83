/*
 * Handles clicks on the favorites editing controls of a FavoritesEditView and picks the action
 * from the Integer tag each control was given. It edits the view's items and checkedStates lists
 * in place. The two lists are index-aligned, so the flag at index i belongs to the item at index
 * i. Favorites are removed through GetDbDataUtil, and then the lists go back to the adapter and
 * the empty-state layout is refreshed.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;

import com.base.util.GetDbDataUtil;

import java.util.Collections;

final class FavoritesClickListener implements View.OnClickListener {
    final FavoritesEditView owner;

    FavoritesClickListener (FavoritesEditView owner){
        this.owner = owner;
    }

    // Tags: 3 = select all, 4 = delete, 5 = toggle edit mode
    @Override
    public final void onClick(View view) {
        switch ((Integer)view.getTag()) {
            case 3:
                if (this.owner.selectAllBox.isChecked()) {
                    // Every flag is set to the select-all box state, so states [true, false,
                    // false] become [true, true, true] when the box is checked.
                    Collections.replaceAll(owner.checkedStates, Boolean.valueOf(false), Boolean.valueOf(true));
                } else {
                    Collections.replaceAll(owner.checkedStates, Boolean.valueOf(true), Boolean.valueOf(false));
                }

                owner.adapter.setCheckedStates(this.owner.checkedStates);
                break;
            case 4:
                // If no flag is false, every row is selected (or the list is empty), so both lists
                // are cleared and all favorites are deleted in one call instead of row by row.
                if(owner.checkedStates.indexOf(Boolean.valueOf(false)) == -1) {
                    owner.items.removeAll(owner.items);
                    owner.checkedStates.removeAll(owner.checkedStates);
                    GetDbDataUtil.deleteAllFavorites(owner.context4);
                } else {
                    // Collect the ids of the checked items
                    int i;
                    for(i = 0; i < owner.checkedStates.size(); ++i) {
                        if(owner.checkedStates.get(i).booleanValue()) {
                            // The media id of each checked row is read through the item at the
                            // same index.
                            owner.selectedIds.add(owner.items.get(i).product.mid);
                        }
                    }

                    // Delete matching items and mark their slots empty
                    int j;
                    for(i = 0; i < owner.selectedIds.size(); ++i) {
                        for(j = 0; j < owner.items.size(); ++j) {
                            // Matched items are set to null instead of being removed, so the inner
                            // loop's indices stay valid. The null check skips slots that are
                            // already cleared.
                            if(owner.items.get(j) != null && owner.selectedIds.get(i) == owner.items.get(j).product.mid) {
                                GetDbDataUtil.deleteFavoriteItem(owner.context4, owner.items.get(j).product);
                                owner.items.set(j, null);
                            }
                        }
                    }

                    // Stepping i back after a removal re-examines the element that shifted into
                    // slot i, so consecutive nulls are all dropped; [a, null, null, b] becomes [a,
                    // b].
                    for(i = 0; i < owner.items.size(); ++i) {
                        if(owner.items.get(i) == null) {
                            owner.items.remove(i);
                            --i;
                        }
                    }

                    // The checked flags are dropped in the same way, which leaves only the false
                    // entries.
                    for(j = 0; j < owner.checkedStates.size(); ++j) {
                        if(owner.checkedStates.get(j).booleanValue()) {
                            owner.checkedStates.remove(j);
                            --j;
                        }
                    }
                }

                // Both delete paths end here, so the adapter and the list or empty layout show the
                // new contents.
                owner.adapter.setItems(owner.items);
                owner.adapter.setCheckedStates(owner.checkedStates);
                this.owner.updateEmptyState(owner.items);
                break;
            case 5:
                // Edit mode shows the select-all and delete controls and puts the adapter in
                // selection mode; leaving edit mode hides them again.
                if (this.owner.editBox.isChecked()) {
                    this.owner.selectAllBox.setVisibility(View.VISIBLE);
                    this.owner.deleteButton.setVisibility(View.VISIBLE);
                    this.owner.adapter.setSelectionMode(true);
                } else {
                    this.owner.selectAllBox.setVisibility(View.GONE);
                    this.owner.deleteButton.setVisibility(View.GONE);
                    this.owner.adapter.setSelectionMode(false);
                }
        }

    }
}
