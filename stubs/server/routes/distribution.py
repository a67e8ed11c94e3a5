"""Stand-in for the server's distribution-receiving endpoints (c=order): confirming a distribution order
(orderType "1" in state['orders'], see routes/orders.py), receiving several at once, the PDA flag of a
device (routes/home.py), the PDA receipt built from chosen orders, saving and submitting it, and the submitted receipts.

A line of a distribution order may carry "pickarea" ("整件" whole cases, "拆零" split), "zzNote" (its crate)
and "zjNote" (its whole-case note); without them a quantity that is a multiple of the goods' qpc is 整件.
A receipt row's "zjNum" is the quantity (in pieces) picked as whole cases, what the PDA's 整件确认 takes as received.
A receipt's "types" are the warehouses (an order's "canglei", else 配送仓) with the numbers of its orders.
Receipts live in state['receipts']: {"id", "num", "store", "status" ("0" saved, "1" submitted), "orders_id",
"bills_id", "should_receive", "have_receive", "different_num", "lines": [PdaPostBean rows], "types", "created"}.

Parameters (every call needs the token; documents are those of the user's store):
    order/takeOver        id, data = JSON [{"gdInputCode", "gdUuid", "splitQty", "wholeQty"}] -> the order is received
                          (status "2"), each line's received quantity is splitQty + wholeQty
    order/takeOverBatch   orders_id (comma-separated ids) -> every order named is received as sent
    order/takeoverData    number (comma-separated order numbers) -> data = PDA receipt {info, lists, types}
    order/takeoverOrderByNum  -> the store's saved receipt in the same shape, lists empty when there is none
    order/getQpc          inputCode -> data = {"code", "inputCode", "qpc"} of the goods with that barcode
    order/submitTakeoverOrder  data (JSON PdaPostBean rows), id ("0" new), status ("0" save, "1" submit),
                          orders_id, bills_id, should_receive, have_receive, different_num, types
                          -> saves the receipt; on submit its orders are received with the counted quantities
    order/orderExamine    page -> data = {"list": submitted receipts as order headers}
    order/orderExamineInfo  num -> data = the receipt as an order header with its lines under "list"
"""
import json

from server import ApiError, require_user, route
from routes.orders import PAGE_SIZE, find_goods, line_data, money, now

ZJ = '整件'


def distribution_orders(state, user):
    return [o for o in state.get('orders', []) if o['store'] == user['store'] and o['orderType'] == '1']


def receive(order, quantities=None):
    for line in order['lines']:
        goods_id = line['goods_id']
        line['receivedQty'] = quantities.get(goods_id, 0) if quantities is not None else line['qty']
    order['status'] = '2'
    order['lastModified'] = now()
    order.setdefault('trace', []).append({'statname': '已收货', 'operation_time': order['lastModified']})


def pick_area(line, goods):
    if line.get('pickarea'):
        return line['pickarea']
    qpc = int(goods.get('qpc') or 1)
    return ZJ if line['qty'] % qpc == 0 else '拆零'


def receipt_data(state, receipt, orders):
    lists, types = [], []
    for row in receipt['lines']:
        goods = next((g for g in state['goods'] if g['code'] == row['goods_code']), {})
        should, have = int(row['num']), int(row['actual_num'])
        lists.append({'code': row['goods_code'], 'name': goods.get('name', ''), 'inputCode': goods.get('inputCode', ''),
                      'qpcStr': goods.get('qpcStr', ''), 'minMunit': goods.get('minMunit', ''), 'pickarea': row['pickarea'],
                      'should_receive': str(should), 'have_receive': have, 'different_num': have - should,
                      'singlePrice': float(goods.get('price') or 0), 'zzNote': row.get('zzNote', ''),
                      'zjNote': row.get('zjNote', ''), 'zjNum': int(row.get('zjNum') or 0)})
    should = sum(int(l['should_receive']) for l in lists)
    have = sum(l['have_receive'] for l in lists)
    info = {'id': receipt.get('id', '0'), 'orders_id': receipt['orders_id'], 'billIds': receipt['bills_id'],
            'should_receive': str(should), 'have_receive': str(have), 'different_num': str(have - should),
            'different_money': money(sum(l['different_num'] * l['singlePrice'] for l in lists)),
            'total_orders': str(len(orders)), 'total_goods': str(len(lists))}
    for order in orders:
        name = order.get('canglei') or '配送仓'
        kind = next((t for t in types if t['name'] == name), None)
        if kind is None:
            kind = {'name': name, 'nums': []}
            types.append(kind)
        kind['nums'].append(order['num'])
    return {'info': info, 'lists': lists, 'types': types}


@route('order', 'takeOver')
def take_over(params, state):
    user = require_user(params, state)
    order = next((o for o in distribution_orders(state, user) if o['id'] == params.get('id')), None)
    if order is None or order['status'] != '1':
        raise ApiError('配货单不存在或已收货')
    try:
        rows = json.loads(params.get('data', ''))
    except ValueError:
        raise ApiError('数据格式错误')
    quantities = {}
    for row in rows:
        goods = next((g for g in state['goods'] if row.get('gdInputCode') in (g['inputCode'], g['code'])
                      or row.get('gdUuid') == g['uuid']), None)
        if goods:
            quantities[goods['id']] = int(row.get('splitQty') or 0) + int(row.get('wholeQty') or 0)
    receive(order, quantities)
    return 1, '收货成功', None


@route('order', 'takeOverBatch')
def take_over_batch(params, state):
    user = require_user(params, state)
    ids = [i for i in params.get('orders_id', '').split(',') if i]
    orders = [o for o in distribution_orders(state, user) if o['id'] in ids and o['status'] == '1']
    if not orders:
        raise ApiError('请选择配送中的订单')
    for order in orders:
        receive(order)
    return 1, '已收货%d单' % len(orders), None


@route('order', 'takeoverData')
def takeover_data(params, state):
    user = require_user(params, state)
    nums = [n for n in params.get('number', '').split(',') if n]
    orders = [o for o in distribution_orders(state, user) if o['num'] in nums and o['status'] == '1']
    if not orders:
        raise ApiError('请选择配送中的订单')
    rows = {}
    for order in orders:
        for line in order['lines']:
            goods = find_goods(state, line['goods_id']) or {}
            area = pick_area(line, goods)
            row = rows.setdefault(goods.get('code', ''), {'goods_code': goods.get('code', ''), 'num': 0, 'actual_num': 0,
                                                          'pickarea': area, 'zzNote': line.get('zzNote', ''),
                                                          'zjNote': line.get('zjNote', ''), 'zjNum': 0})
            row['num'] += line['qty']
            if area == ZJ:
                row['zjNum'] += line['qty'] // int(goods.get('qpc') or 1) * int(goods.get('qpc') or 1)
    receipt = {'id': '0', 'orders_id': ','.join(o['num'] for o in orders), 'bills_id': ','.join(o['id'] for o in orders),
               'lines': list(rows.values())}
    return 1, 'ok', receipt_data(state, receipt, orders)


@route('order', 'takeoverOrderByNum')
def takeover_order_by_num(params, state):
    user = require_user(params, state)
    receipt = next((r for r in state.get('receipts', []) if r['store'] == user['store'] and r['status'] == '0'), None)
    if receipt is None:
        return 1, 'ok', {'info': None, 'lists': [], 'types': []}
    orders = [o for o in distribution_orders(state, user) if o['id'] in receipt['bills_id'].split(',')]
    return 1, 'ok', receipt_data(state, receipt, orders)


@route('order', 'getQpc')
def get_qpc(params, state):
    require_user(params, state)
    code = params.get('inputCode', '')
    goods = next((g for g in state['goods'] if code and code in (g['inputCode'], g['code'])), None)
    if goods is None:
        raise ApiError('商品不存在')
    return 1, 'ok', {'code': goods['code'], 'inputCode': goods['inputCode'], 'qpc': goods['qpc']}


@route('order', 'submitTakeoverOrder')
def submit_takeover_order(params, state):
    user = require_user(params, state)
    try:
        lines = json.loads(params.get('data', ''))
    except ValueError:
        raise ApiError('数据格式错误')
    receipts = state.setdefault('receipts', [])
    receipt = next((r for r in receipts if r['id'] == params.get('id') and r['store'] == user['store']), None)
    if receipt is None:
        next_id = max([int(r['id']) for r in receipts] + [0]) + 1
        receipt = {'id': str(next_id), 'num': 'SH%s%04d' % (now()[:10].replace('-', ''), next_id), 'store': user['store'],
                   'created': now()}
        receipts.append(receipt)
    receipt.update({'status': params.get('status', '0'), 'orders_id': params.get('orders_id', ''),
                    'bills_id': params.get('bills_id', ''), 'should_receive': params.get('should_receive', '0'),
                    'have_receive': params.get('have_receive', '0'), 'different_num': params.get('different_num', '0'),
                    'types': params.get('types', '[]'), 'lines': lines, 'lastModified': now()})
    if receipt['status'] == '1':
        counted = {l['goods_code']: int(l['actual_num']) for l in lines}
        for order in distribution_orders(state, user):
            if order['id'] in receipt['bills_id'].split(',') and order['status'] == '1':
                quantities = {}
                for line in order['lines']:
                    code = (find_goods(state, line['goods_id']) or {}).get('code')
                    quantities[line['goods_id']] = min(line['qty'], counted.get(code, 0))
                    counted[code] = counted.get(code, 0) - quantities[line['goods_id']]
                receive(order, quantities)
        return 1, '收货完成', None
    return 1, '保存成功', None


def receipt_header(state, receipt):
    lines = [receipt_line(state, receipt, row) for row in receipt['lines']]
    return {'billId': receipt['id'], 'num': receipt['num'], 'state': receipt['status'], 'created': receipt['created'],
            'lastModified': receipt['lastModified'], 'submitTime': receipt['lastModified'], 'orderDate': receipt['created'][:10],
            'recCnt': len(lines), 'qty': sum(l['qty'] for l in lines), 'total': money(sum(l['total'] for l in lines)),
            'approvalQty': str(sum(l['approvalQty'] for l in lines)),
            'approvalTotal': str(money(sum(l['approvalTotal'] for l in lines)))}, lines


def receipt_line(state, receipt, row):
    goods = next((g for g in state['goods'] if g['code'] == row['goods_code']), None) or {}
    line = {'goods_id': goods.get('id', ''), 'qty': int(row['actual_num']), 'approvalQty': int(row['num'])}
    data = line_data(state, receipt, line)
    data['diff_qty'] = int(row['actual_num']) - int(row['num'])
    return data


@route('order', 'orderExamine')
def order_examine(params, state):
    user = require_user(params, state)
    try:
        page = max(int(params.get('page') or 0), 0)
    except ValueError:
        raise ApiError('页码不正确')
    receipts = [r for r in state.get('receipts', []) if r['store'] == user['store'] and r['status'] == '1']
    receipts.sort(key=lambda r: (r['lastModified'], int(r['id'])), reverse=True)
    return 1, 'ok', {'list': [receipt_header(state, r)[0] for r in receipts[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]]}


@route('order', 'orderExamineInfo')
def order_examine_info(params, state):
    user = require_user(params, state)
    receipt = next((r for r in state.get('receipts', []) if r['store'] == user['store'] and r['status'] == '1'
                    and params.get('num') in (r['num'], r['id'])), None)
    if receipt is None:
        raise ApiError('收货单不存在')
    data, lines = receipt_header(state, receipt)
    data['list'] = lines
    return 1, 'ok', data
