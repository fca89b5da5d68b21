/*
 * JUnit 4 checks of Mid: the median for three argument orders, halving an odd number, and the call
 * count after a single call.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MidTest {

    /**
     * JUnit 4 makes a new MidTest for each test, so this Mid starts at zero calls in countsCalls.
     */
    private final Mid counted = new Mid();

    @Test
    public void midOfIncreasing() {
        assertEquals(2, new Mid().mid(1, 2, 3));
    }

    @Test
    public void midOfDecreasing() {
        assertEquals(2, new Mid().mid(3, 2, 1));
    }

    @Test
    public void midOfMixed() {
        assertEquals(3, new Mid().mid(5, 1, 3));
    }

    @Test
    public void half() {
        assertEquals(4, new Mid().half(9));
    }

    @Test
    public void countsCalls() {
        counted.mid(1, 1, 1);
        assertEquals(1, counted.getCalls());
    }
}
