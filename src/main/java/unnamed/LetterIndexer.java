/*
 * Maps strings to alphabetical sections for an index and gives each section's title, through one
 * lazily created shared instance. BucketIndex wraps an ICU immutable alphabetic index built with
 * labels from several scripts. It adds one extra section, titled "#", for keys that begin with a
 * digit. That section takes the number of the ICU index's last bucket, so each ICU bucket at or
 * after it moves up by one. findBucket and getTitle apply this shift in opposite directions.
 */
package unnamed;

import com.ibm.icu.text.AlphabeticIndex;

import java.util.Locale;

public class LetterIndexer {
    private static LetterIndexer instance = null;
    public static final Locale arabicLocale = new Locale("ar");
    public static final Locale greekLocale = new Locale("el");
    public static final Locale hebrewLocale = new Locale("he");
    public static final Locale ukrainianLocale = new Locale("uk");
    public static final Locale thaiLocale = new Locale("th");

    private final Locale locale;
    private final BucketIndex index;

    private LetterIndexer(Locale locale) {
        if (locale == null) {
            this.locale = Locale.getDefault();
        } else {
            this.locale = locale;
        }

        // The index is built with Locale.CHINA plus the label sets added in BucketIndex.
        index = new BucketIndex(Locale.CHINA);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static LetterIndexer getInstance() {
        if (instance == null) {
            instance = new LetterIndexer(null);
        }

        return instance;
    }

    public int getSectionIndex(String key) {
        return index.findBucket(key);
    }

    public String getSectionTitle(int section) {
        return index.getTitle(section);
    }

    static class BucketIndex {
        protected final AlphabeticIndex.ImmutableIndex labelIndex;
        private final int bucketCount;
        private final int otherBucket;

        public BucketIndex(Locale locale) {
            labelIndex = (new AlphabeticIndex(locale)).setMaxLabelCount(300)
                    .addLabels(Locale.ENGLISH)
                    .addLabels(Locale.JAPANESE)
                    .addLabels(Locale.KOREAN)
                    .addLabels(thaiLocale)
                    .addLabels(arabicLocale)
                    .addLabels(hebrewLocale)
                    .addLabels(greekLocale)
                    .addLabels(ukrainianLocale)
                    .buildImmutableIndex();

            bucketCount = labelIndex.getBucketCount();
            otherBucket = bucketCount - 1;
        }

        /**
         * Scans the leading code points, skipping spaces and the characters + ( ) . - #. The first
         * digit sends the key to the "#" section, and any other character ends the scan and leaves
         * the choice to ICU. For example, "(555) 123" lands in otherBucket, while "a1" goes to
         * ICU.
         */
        public int findBucket(String key) {
            int cp;
            final int length = key.length();
            boolean hasDigit = false;
            for (int offset = 0; offset < length; offset += Character.charCount(cp)) {
                cp = Character.codePointAt(key, offset);
                if (Character.isDigit(cp)) {
                    hasDigit = true;
                    break;
                } else if (!Character.isSpaceChar(cp)
                        && cp != '+'
                        && cp != '('
                        && cp != ')'
                        && cp != '.'
                        && cp != '-'
                        && cp != '#') {
                    break;
                }
            }

            if (hasDigit) {
                return otherBucket;
            } else {
                int bi = labelIndex.getBucketIndex(key);
                if (bi < 0) {
                    return -1;
                } else {
                    // ICU buckets from otherBucket upward move up one to make room for the digit
                    // section. For example, with 28 buckets otherBucket is 27, and ICU bucket 27
                    // becomes section 28.
                    return bi >= otherBucket ? bi + 1 : bi;
                }
            }
        }

        /**
         * One more than the ICU bucket count, to include the added digit section.
         */
        public int getSectionCount() {
            return bucketCount + 1;
        }

        /**
         * Out-of-range sections give an empty string. Sections above otherBucket map back down by
         * one to their ICU bucket, the reverse of findBucket.
         */
        public String getTitle(int section) {
            if (section < 0 || section >= getSectionCount()) {
                return "";
            }
            if (section == otherBucket) {
                return "#";
            }
            int bucketIndex = section > otherBucket ? section - 1 : section;
            return labelIndex.getBucket(bucketIndex).getLabel();
        }
    }
}
