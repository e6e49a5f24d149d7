/*
 * Builds one shared iBatis SqlMapClient lazily from the SqlMapConfigCM.xml resource, filling its
 * ${jdbc.*} values from BaseConfig's JDBC properties. The method is synchronized, so concurrent
 * first calls build the client only once.
 */
package spectra.base.sql.ibatis;

import java.io.Reader;
import java.util.Properties;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import spectra.base.BaseConfig;
import spectra.base.log.LP;
import spectra.base.log.Logger;

/**
 * Config manager 용 iBatis SqlMapClient.
 * SqlMapConfigCM.xml 의 ${jdbc.*} 는 $ENOMIX_HOME/conf/jdbc.properties 에서 가져온다.
 */
public class SqlMapperCM {

    private static final String RESOURCE = "spectra/base/sql/ibatis/SqlMapConfigCM.xml";

    private static Logger logger = Logger.getLoggerInstance(SqlMapperCM.class.getName());

    private static SqlMapClient sqlMapCM = null;

    /**
     * 처음 호출할 때 SqlMapClient 를 만든다. 설정을 읽지 못하면 null.
     */
    public static synchronized SqlMapClient getSqlMapCMInstance() {
        if (sqlMapCM == null) {
            try {
                Properties jdbcProp = BaseConfig.getJdbcProperties();
                // Nothing is cached on this path or when the build below fails, so each later call
                // tries again until a client is built.
                if (jdbcProp == null) {
                    logger.error(LP.NOTE, "SqlMapperCM - no jdbc.properties");
                    return null;
                }
                Reader reader = Resources.getResourceAsReader(RESOURCE);
                try {
                    sqlMapCM = SqlMapClientBuilder.buildSqlMapClient(reader, jdbcProp);
                } finally {
                    // The reader is needed only while building, so it is closed here even when the
                    // build throws.
                    reader.close();
                }
            } catch (Exception e) {
                logger.error(LP.EXCEPTION, "SqlMapperCM - Failed to build SqlMapClient", e);
            }
        }
        return sqlMapCM;
    }
}
