/*
 * Fixed table of 30 ids, indexed 0 to 29, filled once in a static initializer. Some ids appear at
 * two indexes: dimenId12 at 1 and 11, dimenId16 at 2 and 15, dimenId7 at 4 and 21, dimenId5 at 5
 * and 19, dimenId21 at 6 and 24, and dimenId20 at 7 and 23. Each of those index pairs resolves to
 * the same resource.
 */
package com.alrotra.carracing4kids;

import app.storage.DimenResIds;

/**
 * Lookup table of the car sprites' drawable ids, read by index.
 */
public abstract class ResourceIdTable {
    static final int[] resourceIds;

    static {
        // The array is final but its elements are not, and any index outside 0 to 29 throws
        // ArrayIndexOutOfBoundsException.
        resourceIds = new int[] {
            DimenResIds.dimenId9,
            DimenResIds.dimenId12,
            DimenResIds.dimenId16,
            DimenResIds.dimenId1,
            DimenResIds.dimenId7,
            DimenResIds.dimenId5,
            DimenResIds.dimenId21,
            DimenResIds.dimenId20,
            DimenResIds.dimenId19,
            DimenResIds.dimenId10,
            DimenResIds.dimenId11,
            DimenResIds.dimenId12,
            DimenResIds.dimenId13,
            DimenResIds.dimenId14,
            DimenResIds.dimenId15,
            DimenResIds.dimenId16,
            DimenResIds.dimenId2,
            DimenResIds.dimenId3,
            DimenResIds.dimenId4,
            DimenResIds.dimenId5,
            DimenResIds.dimenId6,
            DimenResIds.dimenId7,
            DimenResIds.dimenId8,
            DimenResIds.dimenId20,
            DimenResIds.dimenId21,
            DimenResIds.dimenId22,
            DimenResIds.dimenId23,
            DimenResIds.dimenId24,
            DimenResIds.dimenId25,
            DimenResIds.dimenId26
        };
    }
}
