// Stand-in for AndroidX's MutableLiveData under the R8 name that the view models use: the real
// MutableLiveData, with o setting the value, e giving it and i observing forever.
package androidx.lifecycle;

public class t_2<T> extends MutableLiveData<T> {
  public t_2() {
  }

  public t_2(T value) {
    super(value);
  }

  public void o(T value) {
    setValue(value);
  }

  public T e() {
    return getValue();
  }

  public void i(Observer<? super T> observer) {
    observeForever(observer);
  }
}
