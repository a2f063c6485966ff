/*
 * Immutable value describing one moment of a pull: the total size, the bytes so far, a progress
 * figure and a speed. equals, hashCode and toString all cover the same four fields in the same
 * order, so two snapshots with equal figures compare and hash alike.
 */
package adb;


public final class PullProgress {
    public final long totalBytes;
    public final long bytesPulled;
    public final double progress;
    public final long speedBytesPerSecond;

    public PullProgress(long totalBytes, long bytesPulled, double progress, long speedBytesPerSecond) {
        this.totalBytes = totalBytes;
        this.bytesPulled = bytesPulled;
        this.progress = progress;
        this.speedBytesPerSecond = speedBytesPerSecond;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PullProgress)) {
            return false;
        }
        PullProgress other = (PullProgress) obj;

        if (this.totalBytes != other.totalBytes) {
            return false;
        }
        if (this.bytesPulled != other.bytesPulled) {
            return false;
        }
        // Unlike ==, Double.compare treats NaN as equal to NaN and treats 0.0 as different from
        // -0.0.
        if (Double.compare(this.progress, other.progress) != 0) {
            return false;
        }
        return this.speedBytesPerSecond == other.speedBytesPerSecond;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash. For example, total 1, pulled
        // 2, progress 0.0 and speed 3 give ((1*31+2)*31+0)*31+3 = 31716.
        int hash = Long.hashCode(this.totalBytes);
        int result = hash * 31;
        int combined = (result + Long.hashCode(this.bytesPulled)) * 31;
        int withProgress = (Double.hashCode(this.progress) + combined) * 31;
        return Long.hashCode(this.speedBytesPerSecond) + withProgress;
    }

    @Override
    public final String toString() {
        // Produces text such as PullProgress(totalBytes=10, bytesPulled=5, progress=0.5,
        // speedBytesPerSecond=2).
        StringBuilder builder = new StringBuilder("PullProgress(totalBytes=");
        long value = this.totalBytes;

        builder.append(value);
        builder.append(", bytesPulled=");
        long bytesPulled = this.bytesPulled;
        builder.append(bytesPulled);
        builder.append(", progress=");
        double progress = this.progress;
        builder.append(progress);
        builder.append(", speedBytesPerSecond=");
        return builder.append(this.speedBytesPerSecond).append(")").toString();
    }
}
