package spectra.base.util;

import java.io.File;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

/**
 * XML 설정 파일을 읽어 점(.)으로 이어진 element key 의 값을 바꾸고 같은 파일에 저장한다.
 * 값 안의 쉼표는 구분자로 보지 않는다.
 */
public class DOM4JConfiguration extends XMLConfiguration {

    private static final long serialVersionUID = 1L;

    public DOM4JConfiguration(File file) throws ConfigurationException {
        super();
        setDelimiterParsingDisabled(true);
        setEncoding("UTF-8");
        setFile(file);
        load();
    }
}
