/*
 * Declares the list-editing contract for a data holder: add, insert, remove and replace items by
 * value or index, read them back, and two no-argument callbacks, onEmptyData and onHasData, for
 * implementers to trigger.
 */
package com.welrerel.keduo.base.baseadapter;

import java.util.ArrayList;
import java.util.List;

interface DataIO<T> {
	void add(T data);

	void addAt(int index,T data);

	void addAll(List<T> list);

	void addAllAt(int index,List<T> list);

	void remove(T data);

	void removeAt(int position);

	void removeAll(List<T> list);

	void replace(T old,T repnew);

	void replaceAt(int position,T data);

	void replaceAll(List<T> dataList);

	boolean contains(T t);

	void clear();

	int getSize();

	ArrayList<T> getAll();
	
	T get(int position);
	
	void onEmptyData();
	
	void onHasData();
}
