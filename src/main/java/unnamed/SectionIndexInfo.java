/*
 * Implements SectionIndexer over a list split into consecutive sections. From the names and sizes
 * it precomputes each section's first position and the total count. Section-to-position lookups
 * read that table directly, and position-to-section lookups binary-search it.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import java.util.Arrays;

public class SectionIndexInfo implements SectionIndexer {
    private String[] sections;
    private int[] sectionStarts;
    private int totalCount;

    /**
     * Throws NullPointerException if either array is null and IllegalArgumentException if their
     * lengths differ. Names are normalized in the caller's own array: a null or empty name becomes
     * a single space, and all others are trimmed. For example, sizes [3, 0, 2] give starts [0, 3,
     * 3] and a total of 5.
     */
    public SectionIndexInfo(String[] sectionNames, int[] sectionSizes) {
        if (sectionNames != null && sectionSizes != null) {
            if (sectionNames.length != sectionSizes.length) {
                throw new IllegalArgumentException("The sections and counts arrays must have the same length");
            }

            this.sections = sectionNames;
            this.sectionStarts = new int[sectionSizes.length];
            int start = 0;

            for (int i = 0; i < sectionSizes.length; ++i) {
                if (TextUtils.isEmpty(this.sections[i])) {
                    this.sections[i] = " ";
                } else if (!this.sections[i].equals(" ")) {
                    this.sections[i] = this.sections[i].trim();
                }

                this.sectionStarts[i] = start;
                start += sectionSizes[i];
            }

            this.totalCount = start;
        } else {
            throw new NullPointerException();
        }
    }

    public Object[] getSections() {
        return this.sections;
    }

    public int getPositionForSection(int sectionIndex) {
        return sectionIndex >= 0 && sectionIndex < this.sections.length ? this.sectionStarts[sectionIndex] : -1;
    }

    public int getSectionForPosition(int position) {
        if (position >= 0 && position < totalCount) {
            int index = Arrays.binarySearch(this.sectionStarts, position);
            // On a hit, empty sections sharing that start are passed over to the one holding it.
            while (index >= 0 && index + 1 < sectionStarts.length && sectionStarts[index + 1] == position) index++;
            // On a miss, binarySearch returns -(insertion point) - 1, so -index - 2 is the section
            // whose start lies just below position. For example, with starts [0, 3, 3], position 4
            // gives -4, which maps to section 2.
            return index < 0 ? -index - 2 : index;
        } else {
            return -1;
        }
    }
}
