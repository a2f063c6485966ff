package jobs;

/** A pending artwork load that can be cancelled. */
public interface Action {
    void cancel();
}
