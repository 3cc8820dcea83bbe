/* Replacement for ConvenientBanner's listener (not served by any registry): the member its callers use. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
