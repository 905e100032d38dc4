/*
 * Deletes the task row with the given id and reports the removed task to the repo's dao; the
 * report is skipped when no row matched.
 */
package app.repo.flow;

import kotlin.jvm.functions.Function0;
import com.belvivia.moss.sdk.model.schema.DBTasks;
import com.belvivia.moss.sdk.model.schema.Tasks;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.tencent.wcdb.winq.ExpressionOperable;

import kotlin.Unit;

public final class TaskDeleteTask implements Function0<Object> {
   public final TaskRepo repo;
   public final int taskId;

   public TaskDeleteTask(TaskRepo repo, int taskId) {
      this.repo = repo;
      this.taskId = taskId;
   }

   @Override
   public final Object invoke() {
      TaskRepo instance = TaskRepo.instance;
      ExpressionOperable id = DBTasks.id;
      // The row is read before the delete, since afterwards there would be nothing left to pass to
      // onDelete.
      Tasks task = (Tasks) DatabaseManager.getDatabase().getFirstObject(DBTasks.INSTANCE.allBindingFields(), "tasks", id.eq(this.taskId));
      DatabaseManager.getDatabase().deleteObjects("tasks", id.eq(this.taskId));
      if (task != null) {
         this.repo.dao.onDelete(task);
      }

      return Unit.INSTANCE;
   }
}
