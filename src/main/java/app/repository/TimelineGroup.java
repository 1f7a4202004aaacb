/*
 * Groups items under a day and a type; two groups are equal when day and type match, whatever
 * their items.
 */
package app.repository;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import text.StringBuilders;

public final class TimelineGroup {
  
  public final String timelineDay;
  public final String type;
  public final ArrayList items;
  
  public TimelineGroup(String day, String groupType) {
    timelineDay = day;
    type = groupType;
    items = new ArrayList();
  }
  
  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true;
    if (!(other instanceof TimelineGroup))
      return false;
    TimelineGroup group = (TimelineGroup) other;
    if (!Intrinsics.areEqual(timelineDay, group.timelineDay) || !Intrinsics.areEqual(type, group.type))
      return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so filling items never changes the hash.
    return type.hashCode() + (timelineDay.hashCode() * 31);
  }
  
  @Override
  public String toString() {
    // Prints day and type only, ending with a closing parenthesis; items are left out.
    return StringBuilders.appendAndBuild(new StringBuilder("RepositoryTimelineGroup(_timelineDay=").append(timelineDay).append(", _type="), type, ')');
  }
}
