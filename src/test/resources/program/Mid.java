/**
 * Picks the median of three ints by nested comparisons, counting every call on the instance, and
 * halves a value by an arithmetic shift.
 */
public class Mid {

    private int calls;

    public int mid(int x, int y, int z) {
        this.calls += 1;
        int m = z;
        if (y < z) {
            if (x < y) {
                m = y;
            } else if (x < z) {
                m = x;
            }
        } else {
            if (x > y) {
                m = y;
            } else if (x > z) {
                m = x;
            }
        }
        return m;
    }

    public int half(int v) {
        // The shift rounds toward negative infinity: 9 gives 4, and -9 gives -5.
        return v >> 1;
    }

    private int count() {
        return this.calls;
    }

    public int getCalls() {
        return count();
    }
}
