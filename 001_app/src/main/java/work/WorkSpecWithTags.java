/*
 * Plain holder pairing a work id with its WorkSpec and its tag set.
 */
package work;

import java.util.HashSet;
import java.util.UUID;

public final class WorkSpecWithTags {
   public UUID workId;
   public model.WorkSpec workSpec;
   public HashSet tags;
}
