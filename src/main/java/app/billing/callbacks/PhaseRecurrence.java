package app.billing.callbacks;

/** Recurrence mode of a subscription pricing phase. */
public enum PhaseRecurrence {
    FINITE_RECURRING,
    INFINITE_RECURRING,
    NON_RECURRING
}
