"""Stand-in for the server's order-document endpoints (c=order): the store's purchase requests, distribution
orders, return requests, head-office returns and difference orders, their order trace, return reasons, the
return scan, buying an approved request again and creating a return request.

Documents live in state['orders'] (seeded from data.json "orders"), one dict each:
    {"id", "num", "store", "orderType", "status", "created", "lastModified", "submitTime", "orderDate",
     "lines": [{"goods_id", "qty", optional "approvalQty", "reasonCode", "reasonName"}],
     optional "trace": [{"statname", "operation_time"}] (oldest first)}
    orderType: "0" purchase request (status "0" sent, "1" refused by head office, "2" approved),
               "1" distribution order, "2" return request ("0" awaiting review, "1" reviewed),
               "3" head-office return ("0" approved, "1" done), "4" difference order (qty may be negative).
    Other modules add documents with new_order(state, store, order_type, lines).
Figures come from the goods (data.json "goods") at the time of the call: a line's total = goods price * qty.

Parameters (form fields; every call needs the token of a login; documents are those of the user's store):
    order/orderList      orderType, type (the status; absent = all), page (from 0, 10 a page)
        -> data = {"list": [{"billId", "num", "state", "created", "lastModified", "submitTime", "orderDate",
                             "recCnt", "qty", "total", "approvalQty", "approvalTotal"}]}, newest first
    order/orderInfo      orderType, id  -> data = the same header + "lines": [{"billId", "uuid", "code", "name",
                         "inputCode", "image", "thumb_img", "qpc", "qpcStr", "munit", "minMunit", "price",
                         "singlePrice", "qty", "total", "approvalQty", "approvalTotal", "diff_qty",
                         "reasonsCode", "reasonsName"}]
    order/logistics      num (a document number) -> data = {"list": [{"num", "statname", "operation_time"}]}
    order/returnReason   -> data = {"list": [{"code", "name"}]} (data.json "return_reasons")
    order/scanCode       inputCode, types "1" (return scan) -> data = {"list": [goods]} of the goods whose
                         barcode (inputCode) or code is inputCode; code 0 when none. Other types go to the
                         handler another module puts into SCAN_TYPES[types].
    order/Reorder        data = JSON [{"code", "num"}] -> puts the goods into the user's cart (state['cart'],
                         rows {"id", "store", "goods_id", "num"}; an existing row grows) and answers
                         data = {"list": [{"id", "goods_id", "num", "store_id"}]}, the cart rows of those goods.
    order/createReturnOrder  data = JSON [{"goods_id", "num", "reasonCode", "reasonName"}] (reason by its code) -> a new return
                         request (orderType "2", status "0"); data = {"id", "num"}.
"""
import json
import time

from server import ApiError, require_user, route

PAGE_SIZE = 10
NUM_PREFIX = {'0': 'JH', '1': 'PH', '2': 'TH', '3': 'TP', '4': 'CY'}


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def find_goods(state, goods_id):
    return next((g for g in state['goods'] if g['id'] == goods_id), None)


def money(value):
    return round(value, 2)


def new_order(state, store, order_type, lines, status='0', **fields):
    """Adds a document of the store and returns it; lines as in the header above."""
    orders = state.setdefault('orders', [])
    next_id = max([int(o['id']) for o in orders] + [0]) + 1
    stamp = now()
    order = {'id': str(next_id), 'num': '%s%s%04d' % (NUM_PREFIX.get(order_type, 'DD'), time.strftime('%Y%m%d'), next_id),
             'store': store, 'orderType': order_type, 'status': status, 'created': stamp, 'lastModified': stamp,
             'submitTime': stamp, 'orderDate': time.strftime('%Y-%m-%d'), 'lines': lines}
    order.update(fields)
    orders.append(order)
    return order


def line_data(state, order, line):
    goods = find_goods(state, line['goods_id']) or {}
    price = float(goods.get('price') or 0)
    qty = int(line['qty'])
    approval_qty = int(line.get('approvalQty', qty))
    return {'billId': order['id'], 'uuid': goods.get('uuid', ''), 'code': goods.get('code', ''),
            'name': goods.get('name', ''), 'inputCode': goods.get('inputCode', ''), 'image': goods.get('image', ''),
            'thumb_img': goods.get('thumb_img', ''), 'qpc': int(goods.get('qpc') or 1),
            'qpcStr': goods.get('qpcStr', ''), 'munit': goods.get('munit', ''), 'minMunit': goods.get('minMunit', ''),
            'price': price, 'singlePrice': float(goods.get('singlePrice') or 0), 'qty': qty,
            'total': money(price * qty), 'approvalQty': approval_qty, 'approvalTotal': money(price * approval_qty),
            'diff_qty': int(line['receivedQty']) - qty if 'receivedQty' in line else 0,
            'reasonsCode': line.get('reasonCode', ''), 'reasonsName': line.get('reasonName', '')}


def header(state, order):
    lines = [line_data(state, order, line) for line in order['lines']]
    return {'billId': order['id'], 'num': order['num'], 'state': order['status'], 'created': order['created'],
            'lastModified': order['lastModified'], 'submitTime': order['submitTime'],
            'orderDate': order['orderDate'], 'recCnt': len(lines), 'qty': sum(l['qty'] for l in lines),
            'total': money(sum(l['total'] for l in lines)),
            'approvalQty': str(sum(l['approvalQty'] for l in lines)),
            'approvalTotal': str(money(sum(l['approvalTotal'] for l in lines)))}, lines


def store_orders(params, state, user):
    order_type = params.get('orderType', '')
    return [o for o in state.get('orders', []) if o['store'] == user['store'] and o['orderType'] == order_type]


def parse_rows(params):
    try:
        rows = json.loads(params.get('data', ''))
    except ValueError:
        raise ApiError('数据格式错误')
    if not isinstance(rows, list) or not rows:
        raise ApiError('请选择商品')
    return rows


def count(value):
    try:
        num = int(value)
    except (TypeError, ValueError):
        raise ApiError('数量不正确')
    if num < 1:
        raise ApiError('数量不正确')
    return num


@route('order', 'orderList')
def order_list(params, state):
    user = require_user(params, state)
    status = params.get('type')
    try:
        page = max(int(params.get('page') or 0), 0)
    except ValueError:
        raise ApiError('页码不正确')
    orders = [o for o in store_orders(params, state, user) if status in (None, '', o['status'])]
    orders.sort(key=lambda o: (o['created'], int(o['id'])), reverse=True)
    rows = [header(state, o)[0] for o in orders[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]]
    return 1, 'ok', {'list': rows}


@route('order', 'orderInfo')
def order_info(params, state):
    user = require_user(params, state)
    order = next((o for o in store_orders(params, state, user) if o['id'] == params.get('id')), None)
    if order is None:
        raise ApiError('单据不存在')
    data, lines = header(state, order)
    data['lines'] = lines
    return 1, 'ok', data


@route('order', 'logistics')
def logistics(params, state):
    user = require_user(params, state)
    num = params.get('num', '')
    order = next((o for o in state.get('orders', []) if o['store'] == user['store'] and o['num'] == num), None)
    if order is None:
        raise ApiError('单据不存在')
    return 1, 'ok', {'list': [dict(step, num=num) for step in order.get('trace', [])]}


@route('order', 'returnReason')
def return_reason(params, state):
    require_user(params, state)
    return 1, 'ok', {'list': state['return_reasons']}


SCAN_TYPES = {}  # types -> handler(params, state) of another module's scan


@route('order', 'scanCode')
def scan_code(params, state):
    require_user(params, state)
    if params.get('types') in SCAN_TYPES:
        return SCAN_TYPES[params['types']](params, state)
    code = params.get('inputCode', '').strip()
    if params.get('types') != '1':
        raise ApiError('不支持的扫码类型')
    if not code:
        raise ApiError('条码不能为空')
    found = [g for g in state['goods'] if code in (g['inputCode'], g['code'])]
    if not found:
        raise ApiError('未找到该商品')
    return 1, 'ok', {'list': found}


@route('order', 'Reorder')
def reorder(params, state):
    user = require_user(params, state)
    cart = state.setdefault('cart', [])
    rows = []
    for item in parse_rows(params):
        goods = next((g for g in state['goods'] if g['code'] == item.get('code')), None)
        if goods is None:
            raise ApiError('商品不存在：%s' % item.get('code'))
        num = count(item.get('num'))
        row = next((r for r in cart if r['store'] == user['store'] and r['goods_id'] == goods['id']), None)
        if row is None:
            row = {'id': str(max([int(r['id']) for r in cart] + [0]) + 1), 'store': user['store'],
                   'goods_id': goods['id'], 'num': 0}
            cart.append(row)
        row['num'] += num
        rows.append(row)
    return 1, '已加入购物车', {'list': [{'id': r['id'], 'goods_id': r['goods_id'], 'num': str(r['num']),
                                    'store_id': r['store']} for r in rows]}


@route('order', 'createReturnOrder')
def create_return_order(params, state):
    user = require_user(params, state)
    names = {r['code']: r['name'] for r in state['return_reasons']}
    lines = []
    for item in parse_rows(params):
        if find_goods(state, str(item.get('goods_id'))) is None:
            raise ApiError('商品不存在')
        reason = item.get('reasonCode') or ''
        if reason not in names:
            raise ApiError('请选择退货原因')
        lines.append({'goods_id': str(item['goods_id']), 'qty': count(item.get('num')),
                      'reasonCode': reason, 'reasonName': names[reason]})
    order = new_order(state, user['store'], '2', lines)
    return 1, '提交成功', {'id': order['id'], 'num': order['num']}
