/*
 * Callback for an item click, given its position and data.
 */
package com.ralvalor.safekeyservice.adapter

interface OnClickItemListener<T> {
    fun onClickItem(position: Int, itemData: T)
}
