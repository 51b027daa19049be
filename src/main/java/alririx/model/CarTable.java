/*
 * Describes the CAR_Car table for SQL DSL queries through one shared instance, with carId as its
 * single bigint primary-key column.
 */
package alririx.model;

import com.liferay.petra.sql.dsl.Column;
import com.liferay.petra.sql.dsl.base.BaseTable;

import java.sql.Types;

public class CarTable extends BaseTable<CarTable> {

	public static final CarTable INSTANCE = new CarTable();

	public final Column<CarTable, Long> carId = createColumn(
		"carId", Long.class, Types.BIGINT, Column.FLAG_PRIMARY);

	private CarTable() {
		super("CAR_Car", CarTable::new);
	}

}
