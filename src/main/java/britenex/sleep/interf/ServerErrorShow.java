package britenex.sleep.interf;

/**
 * 标记能显示服务端错误页的H5页面
 */
public interface ServerErrorShow {
}
