package spectra.base.sql;

import java.io.Serializable;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * ResultSet 의 행을 생성 시점에 모두 복사해 두는 레코드셋.
 * SQLExecutor 가 ResultSet 을 닫고 커넥션을 반납한 뒤에도 읽을 수 있다.
 * CLOB 컬럼은 문자열로 읽어 둔다.
 */
public class RecordSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] labels;
    private final List rows = new ArrayList();
    private int cursor = -1;

    public RecordSet(ResultSet rs) throws SQLException {
        this(rs, 1, Integer.MAX_VALUE);
    }

    /**
     * startRow ~ endRow 번째 행만 담는다 (1부터, 양끝 포함).
     */
    public RecordSet(ResultSet rs, int startRow, int endRow) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        int columns = meta.getColumnCount();
        labels = new String[columns];
        for (int i = 0; i < columns; i++) {
            labels[i] = meta.getColumnLabel(i + 1);
        }
        int rowNo = 0;
        while (rowNo < endRow && rs.next()) {
            rowNo++;
            if (rowNo < startRow) {
                continue;
            }
            String[] row = new String[columns];
            for (int i = 0; i < columns; i++) {
                int type = meta.getColumnType(i + 1);
                if (type == Types.CLOB || type == Types.NCLOB) {
                    Clob clob = rs.getClob(i + 1);
                    row[i] = clob == null ? null : ClobManager.getString(clob);
                } else {
                    row[i] = rs.getString(i + 1);
                }
            }
            rows.add(row);
        }
    }

    /**
     * 다음 행으로 이동. 처음에는 첫 행 앞에 있다.
     */
    public boolean next() {
        if (cursor + 1 >= rows.size()) {
            cursor = rows.size();
            return false;
        }
        cursor++;
        return true;
    }

    /**
     * 현재 행의 index 번째 (1부터) 컬럼 값
     */
    public String getString(int index) {
        return ((String[]) rows.get(cursor))[index - 1];
    }

    /**
     * 현재 행에서 이름이 label 인 컬럼 값 (대소문자 무시)
     */
    public String getString(String label) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equalsIgnoreCase(label)) {
                return getString(i + 1);
            }
        }
        throw new IllegalArgumentException("No column " + label);
    }

    /**
     * 현재 행에서 이름이 label 인 컬럼의 정수 값, NULL 이면 0
     */
    public int getInt(String label) {
        String value = getString(label);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
