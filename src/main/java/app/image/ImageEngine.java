package app.image;

/**
 * Called by ImageRequest.into after target has been set.
 */
public interface ImageEngine {
    /**
     * 加载图片
     *
     * @param request 请求对象
     */
    void load(ImageRequest request);
}
