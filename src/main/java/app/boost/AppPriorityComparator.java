/*
 * Ranks running apps for sorting: an app that BoostManager.canKill accepts scores 10, and the app
 * of the pair using less memory scores 1 more; the lower total sorts first.
 */
package app.boost;

import app.process.model.RunningAppModel;

import java.util.Comparator;

public class AppPriorityComparator implements Comparator<RunningAppModel>
{
    @Override
    public int compare(RunningAppModel lhs, RunningAppModel rhs)
    {
        int lhsRank = 0, 
            rhsRank = 0;
        
        if (BoostManager.instance.canKill(lhs))
        {
            lhsRank += 10;
        }
        
        if (BoostManager.instance.canKill(rhs))
        {
            rhsRank += 10;
        }
        
        if (lhs.memory < rhs.memory)
        {
            lhsRank += 1;
        } else if (lhs.memory > rhs.memory)
        {
            rhsRank += 1;
        }
        
        int result = 0;
        // e.g. a killable app at 20000 against an unkillable one at 5000 scores 10 against 1, so
        // compare returns 1 and the unkillable app comes first.
        if (lhsRank < rhsRank)
        {
            result = -1;
        } else if (lhsRank > rhsRank)
        {
            result = 1;
        }
        
        return result;
    }
}
