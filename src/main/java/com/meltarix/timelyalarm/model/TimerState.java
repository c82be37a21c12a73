/*
 * Models the states of a timer as a closed set of nested subclasses of one abstract base. Five
 * states carry data by value: Start, Pause and Finish carry a duration, while Running and Paused
 * carry a duration and a tick. Two of them, Reset and Idle, carry nothing and are shared through a
 * single INSTANCE each. The value states compare field by field, so a state can be checked for
 * equality with a freshly built one of the same type and values.
 */
package com.meltarix.timelyalarm.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TimerState {
    /**
     * Because the constructor is private, only code inside TimerState can subclass it, so the set
     * of state types is fixed to the nested classes below.
     */
    private TimerState() {
    }

    public static final class Finish extends TimerState {
        /**
         * Finish has no getter for its duration; the value is only read by equals, hashCode and
         * toString.
         */
        private final long duration;

        public Finish(long duration) {
            super();
            this.duration = duration;
        }

        /**
         * Finish instances with the same duration are equal even when they are separate objects.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof TimerState.Finish) {
                    TimerState.Finish otherState = (TimerState.Finish)other;
                    return this.duration == otherState.duration;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        public int hashCode() {
            return Long.hashCode(this.duration);
        }

        @NotNull
        public String toString() {
            return "Finish(duration=" + this.duration + ")";
        }
    }

    /**
     * Paused exposes its tick but not its duration; the duration only takes part in equals,
     * hashCode and toString.
     */
    public static final class Paused extends TimerState {
        private final long duration;
        private final long tick;

        public final long getTick() {
            return this.tick;
        }

        public Paused(long duration, long tick) {
            super();
            this.duration = duration;
            this.tick = tick;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof TimerState.Paused) {
                    TimerState.Paused otherState = (TimerState.Paused)other;
                    return this.duration == otherState.duration && this.tick == otherState.tick;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        /**
         * For duration 5000 and tick 1000: Long.hashCode of a value that fits in 32 bits is the
         * value itself, so 5000*31+1000 = 156000.
         */
        public int hashCode() {
            int result = Long.hashCode(this.duration);
            return result * 31 + Long.hashCode(this.tick);
        }

        @NotNull
        public String toString() {
            return "Paused(duration=" + this.duration + ", tick=" + this.tick + ")";
        }
    }

    /**
     * Pause carries only a duration and exposes it through a getter. This differs from Paused,
     * which also carries a tick but exposes only the tick.
     */
    public static final class Pause extends TimerState {
        private final long duration;

        public final long getDuration() {
            return this.duration;
        }

        public Pause(long duration) {
            super();
            this.duration = duration;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof TimerState.Pause) {
                    TimerState.Pause otherState = (TimerState.Pause)other;
                    return this.duration == otherState.duration;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        public int hashCode() {
            return Long.hashCode(this.duration);
        }

        @NotNull
        public String toString() {
            return "Pause(duration=" + this.duration + ")";
        }
    }

    /**
     * Running has the same fields and getter as Paused; only its type tells the two apart.
     */
    public static final class Running extends TimerState {
        private final long duration;
        private final long tick;

        public final long getTick() {
            return this.tick;
        }

        public Running(long duration, long tick) {
            super();
            this.duration = duration;
            this.tick = tick;
        }

        /**
         * Running(5000, 1000) is not equal to Paused(5000, 1000) because the instanceof check
         * fails, even though their hash codes are the same.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof TimerState.Running) {
                    TimerState.Running otherState = (TimerState.Running)other;
                    return this.duration == otherState.duration && this.tick == otherState.tick;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        public int hashCode() {
            int result = Long.hashCode(this.duration);
            return result * 31 + Long.hashCode(this.tick);
        }

        @NotNull
        public String toString() {
            return "Running(duration=" + this.duration + ", tick=" + this.tick + ")";
        }
    }

    /**
     * Start carries only a duration, readable through a getter, and compares by that duration
     * alone.
     */
    public static final class Start extends TimerState {
        private final long duration;

        public final long getDuration() {
            return this.duration;
        }

        public Start(long duration) {
            super();
            this.duration = duration;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof TimerState.Start) {
                    TimerState.Start otherState = (TimerState.Start)other;
                    return this.duration == otherState.duration;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        public int hashCode() {
            return Long.hashCode(this.duration);
        }

        @NotNull
        public String toString() {
            return "Start(duration=" + this.duration + ")";
        }
    }

    /**
     * Reset has no equals override, so comparison is by identity; this works because the private
     * constructor leaves INSTANCE as the only Reset this code creates.
     */
    public static final class Reset extends TimerState {
        public static final TimerState.Reset INSTANCE = new TimerState.Reset();

        private Reset() {
            super();
        }
    }

    /**
     * Idle is shared the same way as Reset, and callers compare against INSTANCE by reference.
     */
    public static final class Idle extends TimerState {
        public static final TimerState.Idle INSTANCE = new TimerState.Idle();

        private Idle() {
            super();
        }
    }
}
