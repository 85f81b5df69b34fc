// Stand-in for androidx.lifecycle.LifecycleRegistry (AAR-only library lifecycle-runtime): only the members this project calls.
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Lifecycle whose state the owner moves; each observer is walked one event at a time up to
 * (or down to) the current state. Observers of every kind lifecycle-common knows
 * (DefaultLifecycleObserver, LifecycleEventObserver, @OnLifecycleEvent methods) are adapted
 * through lifecycle-common's own Lifecycling.
 */
public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> owner;
    private final Map<LifecycleObserver, ObserverState> observers =
            new LinkedHashMap<LifecycleObserver, ObserverState>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        this.owner = new WeakReference<LifecycleOwner>(provider);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        moveTo(next);
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    public int getObserverCount() {
        synchronized (observers) {
            return observers.size();
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        State initial = state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverState entry = new ObserverState(Lifecycling.lifecycleEventObserver(observer), initial);
        synchronized (observers) {
            if (observers.containsKey(observer)) {
                return;
            }
            observers.put(observer, entry);
        }
        bringTo(entry, state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    private void moveTo(State next) {
        if (state == next) {
            return;
        }
        boolean down = next.compareTo(state) < 0;
        state = next;
        List<ObserverState> snapshot;
        synchronized (observers) {
            snapshot = new ArrayList<ObserverState>(observers.values());
        }
        // going down, the newest observer hears first; going up, the oldest
        if (down) {
            Collections.reverse(snapshot);
        }
        for (ObserverState entry : snapshot) {
            if (state != next) {
                return; // an observer moved the state again; that move has synced everyone
            }
            bringTo(entry, next);
        }
    }

    private void bringTo(ObserverState entry, State target) {
        LifecycleOwner lifecycleOwner = owner.get();
        while (entry.state != target) {
            Event event;
            if (entry.state.compareTo(target) < 0) {
                event = Event.upFrom(entry.state);
            } else {
                event = Event.downFrom(entry.state);
            }
            if (event == null) {
                // e.g. from INITIALIZED straight to DESTROYED: nothing was ever started
                entry.state = target;
                return;
            }
            entry.state = event.getTargetState();
            if (lifecycleOwner != null) {
                entry.observer.onStateChanged(lifecycleOwner, event);
            }
        }
    }

    private static final class ObserverState {
        final LifecycleEventObserver observer;
        State state;

        ObserverState(LifecycleEventObserver observer, State state) {
            this.observer = observer;
            this.state = state;
        }
    }
}
