/*
 * Data access for DtoSysMessage rows, with every operation inherited from BaseDao bound to that
 * class.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.db.base.BaseDao;
import britenex.sleep.entity.DtoSysMessage;

public class DtoSysMessageDao extends BaseDao<DtoSysMessage>
{
	public DtoSysMessageDao(Context context) {
		super(context,DtoSysMessage.class);
	}
}
