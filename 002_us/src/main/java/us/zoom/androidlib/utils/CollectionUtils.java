/*
 * Null-tolerant collection helpers. The emptiness checks treat null as empty. The filter copies
 * matching items into a new list. The logger writes each element through LogUtil under the
 * caller's tag.
 */
package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import us.zoom.video_sdk.LogUtil;

public final class CollectionUtils {

  /**
   * Java picks this overload for List arguments and the Collection one otherwise, and both return
   * true for null.
   */
  public static <T> boolean isEmpty(@Nullable List<T> collection) {
    return collection == null || collection.isEmpty();
  }

  public static <T> boolean isEmpty(Collection<T> collection) {
    return collection == null || collection.isEmpty();
  }

  @NonNull
  private static <T> List<T> filter(List<T> items, @NonNull Condition<T> condition) {
    List<T> filtered = new ArrayList<>(5);
    // A null or empty input yields the new empty list rather than null.
    if (isEmpty(items)) {
      return filtered;
    }
    for (T item : items) {
      if (condition.matches()) {
        filtered.add(item);
      }
    }
    return filtered;
  }

  public static <T> void logAll(@NonNull String tag, Collection<T> collection) {
    // Null and empty both log the same single message.
    if (collection == null || collection.isEmpty()) {
      LogUtil.log(tag, "collection is empty");
      return;
    }
    Iterator<T> iterator = collection.iterator();
    while (iterator.hasNext()) {
      LogUtil.log(tag," ," + (iterator.next()));
    }

  }

  public interface Condition<T> {
    boolean matches();
  }

}
