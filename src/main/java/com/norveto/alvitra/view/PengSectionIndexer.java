package com.norveto.alvitra.view;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Section indexer of a list sorted by section: sections[i] holds counts[i] rows.
 */
public class PengSectionIndexer implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    private final int count;

    public PengSectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        this.count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /** The first row of the section, or -1 past the last section. */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length) {
            return -1;
        }
        return positions[section];
    }

    /** The section of the row, or -1 outside the list. */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int index = Arrays.binarySearch(positions, position);
        if (index < 0) {
            return -index - 2;
        }
        while (index + 1 < positions.length && positions[index + 1] == position) {
            index++;
        }
        return index;
    }
}
