package com.norveto.alvitra.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activities that host a stack of fragments (the launcher and the main activity).
 */
public class BaseSupportFragmentActivity extends SupportActivity {
}
