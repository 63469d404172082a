/*
 * Maps one named preset to the ORMLite table slumberSet, holding its name, minute count, an
 * item_gbcolor int and a fixed flag, each written and read only through plain accessors with no
 * checks.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "slumberSet")
public class slumberSet {
        /**
         * The database fills item_id on insert and ORMLite writes it back into the object, so it
         * reads 0 until the preset has been created.
         */
        @DatabaseField(generatedId = true)
        int item_id ;//slumberSet的id
        @DatabaseField
        String item_name ;//slumberSet的名字
        @DatabaseField
        int min ;//slumberSet的分钟数
        @DatabaseField
        int item_gbcolor ;
        /**
         * fixed is a Boolean object, so it is null if never set, and unboxing it directly would
         * throw NullPointerException.
         */
        @DatabaseField
        Boolean fixed ;

        public Boolean getFixed() {
                return fixed;
        }

        public int getItem_gbcolor() {
                return item_gbcolor;
        }

        public int getItem_id() {
                return item_id;
        }

        public String getItem_name() {
                return item_name;
        }

        public int getMin() {
                return min;
        }

        public void setFixed(Boolean fixed) {
                this.fixed = fixed;
        }

        public void setItem_gbcolor(int item_gbcolor) {
                this.item_gbcolor = item_gbcolor;
        }

        public void setItem_id(int item_id) {
                this.item_id = item_id;
        }

        public void setItem_name(String item_name) {
                this.item_name = item_name;
        }

        public void setMin(int min) {
                this.min = min;
        }
}
