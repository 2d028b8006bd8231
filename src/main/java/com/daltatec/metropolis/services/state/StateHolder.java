/*
 * Wraps an RxJava BehaviorSubject so that values pushed with setValue are replayed to subscribers
 * of observe, the latest one first. Subclasses supply the value used in place of a pushed null.
 */
package com.daltatec.metropolis.services.state;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public abstract class StateHolder<T> {

	private BehaviorSubject<T> subject;

	public StateHolder() {
		this(null);
	}

	public StateHolder(T initialValue) {
		initSubject(initialValue);
	}

	/**
	 * Both constructors call this, so the subject exists before any setValue or observe call.
	 */
	private void initSubject(T initialValue) {
		subject = BehaviorSubject.create(initialValue);
		subject.subscribeOn(Schedulers.io());
	}

	public BehaviorSubject<T> getSubject() {
		if (subject == null)
			initSubject(null);
		return subject;
	}

	public void setValue(T value) {
		// A null argument is replaced by defaultValue() before it is emitted.
		if (value == null)
			value = defaultValue();
		subject.onNext(value);
	}

	public Observable<T> observe() {
		return subject.asObservable();
	}

	protected abstract T defaultValue();
}
