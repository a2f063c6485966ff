package work;

/**
 * Shared single instances of the SUCCESS and IN_PROGRESS states for reuse.
 */
public interface States {
	SuccessState SUCCESS = new SuccessState();
	InProgressState IN_PROGRESS = new InProgressState();
}
