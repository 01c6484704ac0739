package com.norveto.alvitra.listener;

/**
 * A click on an item of the conference control list, by position.
 */
public interface ConfControlAdapterItemClickListener {
    void onItemClick(int position);
}
