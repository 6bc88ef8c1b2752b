/*
 * Maps list positions to section indices and back for a list split into consecutive sections of
 * known sizes. The constructor turns the counts into start positions by a running sum, e.g. counts
 * {2,0,3} give starts {0,2,2} and a total of 5. The section names are trimmed in the caller's own
 * array, and null names become "". Lookups outside the valid range return -1, except getSection,
 * which indexes the array directly.
 */
package com.tencent.news.car.view;

import android.widget.SectionIndexer;

import java.util.Arrays;

public class CountedSectionIndexer implements SectionIndexer {
    
    private final String[] sections;
    private final int[]    sectionStartPositions;
    private final int      totalCount;
    
    public CountedSectionIndexer(String[] sections, int[] counts) {
        if (sections == null || counts == null) throw new NullPointerException();
        if (sections.length != counts.length) throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        this.sections = sections;
        this.sectionStartPositions = new int[counts.length];
        int pos = 0;
        for (int i = 0; i < counts.length; i++)
        {
            if (this.sections[i] == null) {
                this.sections[i] = "";
            } else {
                this.sections[i] = this.sections[i].trim();
            }
            this.sectionStartPositions[i] = pos;
            // Start positions are a running sum of the counts, so they stay ascending only while
            // no count is negative, and binarySearch depends on that order.
            pos += counts[i];
        }
        this.totalCount = pos;
    }
    
    @Override
    public Object[] getSections() {
        return this.sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section index outside the array yields -1 rather than throwing.
        return section >= 0 && section < this.sections.length ? this.sectionStartPositions[section] : -1;
    }
    
    public String getSection(int section) {
        return this.sections[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        if (position >= 0 && position < this.totalCount)
        {
            section = Arrays.binarySearch(this.sectionStartPositions, position);
            // On a miss, binarySearch returns -(insertion point) - 1, so this gives the section
            // just before the insertion point, e.g. position 1 in {0,2,2} returns -2 and becomes
            // 0.
            if (section < 0) section = -section - 2;
            // On a hit, empty sections sharing that start are passed over, e.g. position 3 in
            // {0,3,3} gives 2.
            while (section + 1 < this.sectionStartPositions.length && this.sectionStartPositions[section + 1] == position) section++;
        } else {
            section = -1;
        }
        return section;
    }
}
