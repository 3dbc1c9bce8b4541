package app;

/**
 * 数据提供者
 */
public interface ItemProvider<T> {

    /**
     * 列表长度
     */
    int size();

    /**
     * 获取对应位置的对象
     * @param position 要获取的对象的位置
     */
    T get(int position);
}
