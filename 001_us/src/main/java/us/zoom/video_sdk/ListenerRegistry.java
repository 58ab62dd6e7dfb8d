/*
 * Keeps a duplicate-free, insertion-ordered collection of Listener objects, locking on the backing
 * Vector for add, remove, count and snapshot so callers can iterate a copied array while other
 * threads change the registry.
 */
package us.zoom.video_sdk;

import java.util.Vector;

public class ListenerRegistry {
    private Vector<Listener> listeners = new Vector<>();

    /**
     * Null and already-present listeners are ignored; the size after the call is returned.
     */
    public int addListener(Listener listener) {
        int size;
        synchronized (this.listeners) {
            if (listener != null) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
            size = this.listeners.size();
        }
        return size;
    }

    public int removeListener(Listener listener) {
        int size;
        synchronized (this.listeners) {
            if (listener != null) {
                this.listeners.remove(listener);
            }
            size = this.listeners.size();
        }
        return size;
    }

    /**
     * Copies under the lock so the returned array stays stable when listeners are added or removed
     * afterwards.
     */
    public Listener[] getListeners() {
        Listener[] listenerArr;
        synchronized (this.listeners) {
            listenerArr = new Listener[this.listeners.size()];
            this.listeners.toArray(listenerArr);
        }
        return listenerArr;
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public int listenerCount() {
        int size;
        synchronized (this.listeners) {
            size = this.listeners.size();
        }
        return size;
    }
}
