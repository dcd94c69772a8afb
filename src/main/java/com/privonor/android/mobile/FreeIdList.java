/*
 * Hands out integer IDs from 1 to maxCount and takes them back for reuse; alloc returns 0 when
 * none are free.
 */
package com.privonor.android.mobile;

import androidx.annotation.Nullable;

import java.util.ArrayList;

final class FreeIdList {

    public FreeIdList(int maxCount) {

        if (maxCount <= 0) {

            throw new IllegalArgumentException("Maximum ID count must be greater than 0");

        }

        this.maxCount = maxCount;

    }

    public int alloc() {

        ensureList();

        if (freeList.isEmpty()) {

            return 0;

        }

        int index = freeList.size() - 1;

        int id = freeList.get(index);

        // Removing the last element avoids shifting the list. Freed IDs go back to the end, so the
        // most recently freed ID is reused first. Example with maxCount 3: alloc gives 1, alloc
        // gives 2, then free(1), and the next alloc returns 1.
        freeList.remove(index);

        return id;

    }

    public void free(int id) {

        // Expects alloc to have run at least once, since freeList is created there; no range or
        // duplicate check is made.
        freeList.add(id);

    }

    private void ensureList() {

        if (freeList == null) {

            // Filled in descending order so that the end of the list holds 1, which makes the
            // first allocations 1, 2, 3.
            freeList = new ArrayList<>(maxCount);

            for (int i = maxCount; i > 0; --i) {

                freeList.add(i);

            }

        }

    }

    //--------------------------------------------------------------------------------------------------------------------

    private final int maxCount;
    @Nullable
    private ArrayList<Integer> freeList = null;

}
