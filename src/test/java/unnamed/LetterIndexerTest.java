/*
 * Checks the section titles that LetterIndexer gives through its section index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterIndexerTest {
    @Test
    public void namesGoUnderTheirFirstLetterAndDigitsUnderHash() {
        LetterIndexer indexer = LetterIndexer.getInstance();
        assertEquals("M", indexer.getSectionTitle(indexer.getSectionIndex("Maps")));
        // The name begins with a space, a bracket and digits, and it still lands under "#".
        assertEquals("#", indexer.getSectionTitle(indexer.getSectionIndex(" (555) Dialer")));
    }
}
