package e8

/** Held by every BaseFragment. */
class DisposableBag
